// Stand-in for the vector map library's building layer over a vector tile layer.
package org.oscim.layers.tile.buildings;

public class BuildingLayer {
    public BuildingLayer(org.oscim.map.Map map, org.oscim.layers.tile.vector.VectorTileLayer tiles) {
    }
}
