// Stand-in for the vector map library's vector tile layer over a tile source: it opens the source
// and, each time the map's position is set, queries it for the tiles in view at the map's zoom, as
// its tile loader does; it counts their elements and keeps the last tile's result, and draws
// nothing.
package org.oscim.layers.tile.vector;

import org.oscim.multisource.BaseDatabase;
import org.oscim.multisource.QueryResult;
import org.oscim.multisource.TileQuery;

public class VectorTileLayer {
    private final BaseDatabase source;
    public int elements;
    public QueryResult result;

    public VectorTileLayer(org.oscim.map.Map map, BaseDatabase source) {
        this.source = source.open().isSuccess() ? source : null;
    }

    /**
     * The tiles in view are those a view of width by height pixels shows around the position; a
     * closed source has no query and loads nothing.
     */
    public void load(org.oscim.core.MapPosition position, int width, int height) {
        TileQuery query = this.source != null ? this.source.getQuery() : null;
        if (query == null) {
            return;
        }
        int zoom = Math.max(0, Math.min(org.oscim.map.Viewport.MAX_ZOOM_LEVEL, Math.getExponent(position.scale)));
        double halfWidth = width / 2.0 / (position.scale * org.oscim.core.Tile.SIZE);
        double halfHeight = height / 2.0 / (position.scale * org.oscim.core.Tile.SIZE);
        int right = tile(position.x + halfWidth, zoom);
        int bottom = tile(position.y + halfHeight, zoom);
        this.elements = 0;
        for (int x = tile(position.x - halfWidth, zoom); x <= right; x++) {
            for (int y = tile(position.y - halfHeight, zoom); y <= bottom; y++) {
                this.result = query.query(new org.oscim.layers.tile.MapTile(x, y, zoom), element -> this.elements++);
            }
        }
    }

    private static int tile(double relative, int zoom) {
        return Math.max(0, Math.min((1 << zoom) - 1, (int) Math.floor(relative * (1 << zoom))));
    }
}
