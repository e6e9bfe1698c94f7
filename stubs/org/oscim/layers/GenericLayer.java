// Stand-in for the vector map library's layer that draws through a renderer of its own, which the
// map's frames update and render.
package org.oscim.layers;

public class GenericLayer {
    public final org.oscim.renderer.LayerRenderer renderer;

    public GenericLayer(org.oscim.map.Map map, org.oscim.renderer.LayerRenderer renderer) {
        this.renderer = renderer;
    }
}
