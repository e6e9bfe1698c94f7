// Stand-in for the vector map library's line layer: keeps its colour and points.
package org.oscim.layers;

import java.util.ArrayList;

import org.oscim.core.GeoPoint;

public class PathLayer {
    public final int color;
    public final ArrayList<GeoPoint> points = new ArrayList<>();

    public PathLayer(org.oscim.map.Map map, int color, float width) {
        this.color = color;
    }

    public void clearPath() {
        points.clear();
    }

    public void addPoint(GeoPoint point) {
        points.add(point);
    }
}
