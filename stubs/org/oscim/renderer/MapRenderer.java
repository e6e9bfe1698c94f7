// Stand-in for the vector map library's map renderer: a frame updates each layer's renderer with
// a GL viewport at the map's position, then renders it once it is ready; draws nothing.
package org.oscim.renderer;

public class MapRenderer {
    public static void frame(org.oscim.map.Map map) {
        GLViewport viewport = new GLViewport();
        map.getMapPosition(viewport.pos);
        for (Object layer : map.layers().toArray()) {
            if (layer instanceof org.oscim.layers.GenericLayer) {
                LayerRenderer renderer = ((org.oscim.layers.GenericLayer) layer).renderer;
                renderer.update(viewport);
                if (renderer.isReady())
                    renderer.render(viewport);
            }
        }
    }
}
