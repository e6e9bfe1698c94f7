// Stand-in for the vector map library's line layer: keeps its colour and points.
package org.oscim.u3v2;

import java.util.ArrayList;

public class llw {
    public final int color;
    public final ArrayList<org.oscim.vbkj.uzv> points = new ArrayList<>();

    public llw(org.oscim.z0.uzv map, int color, float width) {
        this.color = color;
    }

    public void ilgi() {
        points.clear();
    }

    public void ges8(org.oscim.vbkj.uzv point) {
        points.add(point);
    }
}
