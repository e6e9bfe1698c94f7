// Stand-in for the vector map library's label layer over a vector tile layer.
package org.oscim.layers.tile.vector.labeling;

public class LabelLayer {
    public LabelLayer(org.oscim.map.Map map, org.oscim.layers.tile.vector.VectorTileLayer tiles) {
    }
}
