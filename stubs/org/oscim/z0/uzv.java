// Stand-in for the vector map library's map: keeps its position, layers and the last input
// event, which drags the map; a position set has its tile layers load the tiles in view, and a
// redraw runs a frame of its layers' renderers; draws nothing.
package org.oscim.z0;

import android.view.MotionEvent;

import org.oscim.vbkj.vxvy;

public class uzv {
    private final vxvy position = new vxvy();
    private final vkzq layers = new vkzq();
    public MotionEvent input;

    public vkzq h1xp() {
        return layers;
    }

    public vxvy ch5e() {
        vxvy copy = new vxvy();
        copy.ges8(position);
        return copy;
    }

    /**
     * Copies the position into out; true when out held another one.
     */
    public boolean ilgi(vxvy out) {
        boolean changed = out.x != position.x || out.y != position.y || out.ghm7 != position.ghm7;
        out.ges8(position);
        return changed;
    }

    public void ges8(vxvy newPosition) {
        position.ges8(newPosition);
        for (Object layer : layers.toArray())
            if (layer instanceof org.oscim.u3v2.nqy2.nqy2.uzv)
                ((org.oscim.u3v2.nqy2.nqy2.uzv) layer).load(position, getWidth(), getHeight());
    }

    public void ges8(boolean redraw) {
        if (redraw)
            org.oscim.cldk.MapRenderer.frame(this);
    }

    public org.oscim.u3v2.nqy2.nqy2.uzv ges8(org.oscim.multisource.BaseDatabase source) {
        org.oscim.u3v2.nqy2.nqy2.uzv layer = new org.oscim.u3v2.nqy2.nqy2.uzv(this, source);
        layers.add(layer);
        return layer;
    }

    /**
     * The size of the view showing the map; without a view only the tile at the centre is in view.
     */
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void ges8(org.oscim.s4n.jucf theme) {
    }

    /**
     * Takes the input; a one-finger move drags the map with the finger.
     */
    public void ges8(MotionEvent event) {
        if (input != null && event.getAction() == MotionEvent.ACTION_MOVE && input.getPointerCount() == 1) {
            vxvy moved = ch5e();
            moved.x -= (event.getX() - input.getX()) / (moved.ghm7 * org.oscim.core.Tile.SIZE);
            moved.y -= (event.getY() - input.getY()) / (moved.ghm7 * org.oscim.core.Tile.SIZE);
            ges8(moved);
        }
        input = event;
    }
}
