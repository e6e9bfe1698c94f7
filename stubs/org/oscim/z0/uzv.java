// Stand-in for the vector map library's map: keeps its position, layers and the last input
// event; draws nothing.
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
    }

    public void ges8(boolean redraw) {
    }

    public org.oscim.u3v2.nqy2.nqy2.uzv ges8(org.oscim.multisource.BaseDatabase source) {
        return new org.oscim.u3v2.nqy2.nqy2.uzv(this, source);
    }

    public void ges8(org.oscim.s4n.jucf theme) {
    }

    public void ges8(MotionEvent event) {
        input = event;
    }
}
