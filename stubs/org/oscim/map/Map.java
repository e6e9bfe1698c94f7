// Stand-in for the vector map library's map: keeps its position, layers and the last input
// event, which drags the map; a position set has its tile layers load the tiles in view, and a
// redraw runs a frame of its layers' renderers; draws nothing.
package org.oscim.map;

import android.view.MotionEvent;

import org.oscim.core.MapPosition;
import org.oscim.layers.tile.vector.VectorTileLayer;

public class Map {
    private final MapPosition position = new MapPosition();
    private final Layers layers = new Layers();
    public MotionEvent input;

    public Layers layers() {
        return layers;
    }

    public MapPosition getMapPosition() {
        MapPosition copy = new MapPosition();
        copy.copy(position);
        return copy;
    }

    /**
     * Copies the position into out; true when out held another one.
     */
    public boolean getMapPosition(MapPosition out) {
        boolean changed = out.x != position.x || out.y != position.y || out.scale != position.scale;
        out.copy(position);
        return changed;
    }

    public void setMapPosition(MapPosition newPosition) {
        position.copy(newPosition);
        for (Object layer : layers.toArray())
            if (layer instanceof VectorTileLayer)
                ((VectorTileLayer) layer).load(position, getWidth(), getHeight());
    }

    public void updateMap(boolean redraw) {
        if (redraw)
            org.oscim.renderer.MapRenderer.frame(this);
    }

    public VectorTileLayer setBaseMap(org.oscim.multisource.BaseDatabase source) {
        VectorTileLayer layer = new VectorTileLayer(this, source);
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

    public void setTheme(org.oscim.theme.ThemeFile theme) {
    }

    /**
     * Takes the input; a one-finger move drags the map with the finger.
     */
    public void handleMotionEvent(MotionEvent event) {
        if (input != null && event.getAction() == MotionEvent.ACTION_MOVE && input.getPointerCount() == 1) {
            MapPosition moved = getMapPosition();
            moved.x -= (event.getX() - input.getX()) / (moved.scale * org.oscim.core.Tile.SIZE);
            moved.y -= (event.getY() - input.getY()) / (moved.scale * org.oscim.core.Tile.SIZE);
            setMapPosition(moved);
        }
        input = event;
    }
}
