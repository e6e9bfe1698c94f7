// Stand-in for the vector map library's map-file query as the multi-source database uses it: reads a tile's elements from one map file; hands on to vtm's map database.
package org.oscim.tiling.source.mapfile;

import org.oscim.backend.canvas.Bitmap;
import org.oscim.core.MapElement;
import org.oscim.layers.tile.MapTile;
import org.oscim.multisource.QueryCallback;
import org.oscim.multisource.QueryResult;
import org.oscim.tiling.ITileDataSink;
import org.oscim.tiling.ITileDataSource;

public class MapFileQuery implements org.oscim.multisource.TileQuery {
    private final ITileDataSource source;

    public MapFileQuery(ITileDataSource source) {
        this.source = source;
    }

    @Override
    public QueryResult query(MapTile tile, final QueryCallback callback) {
        final QueryResult[] result = { QueryResult.FAILED };
        source.query(tile, new ITileDataSink() {
            public void process(MapElement element) {
                callback.onResult(new MapElement(element));
            }

            public void setTileImage(Bitmap bitmap) {
            }

            public void completed(org.oscim.tiling.QueryResult done) {
                result[0] = QueryResult.valueOf(done.name());
            }
        });
        return result[0];
    }

    public void dispose() {
        close();
    }

    @Override
    public void close() {
        source.dispose();
    }
}
