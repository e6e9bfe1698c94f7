// Stand-in for the vector map library's map renderer: a frame updates each layer's renderer with
// a GL viewport at the map's position, then renders it once it is ready; draws nothing.
package org.oscim.cldk;

public class MapRenderer {
    public static void frame(org.oscim.z0.uzv map) {
        vxvy viewport = new vxvy();
        map.ilgi(viewport.ylh);
        for (Object layer : map.h1xp().toArray()) {
            if (layer instanceof org.oscim.u3v2.rm) {
                vpu renderer = ((org.oscim.u3v2.rm) layer).renderer;
                renderer.ges8(viewport);
                if (renderer.isReady())
                    renderer.ilgi(viewport);
            }
        }
    }
}
