// Stand-in for the vector map library's map-file query: reads a tile's elements from one map file; hands on to vtm's map database.
package org.oscim.ga6v.nqy2.nqy2;

import org.oscim.backend.canvas.Bitmap;
import org.oscim.core.MapElement;
import org.oscim.layers.tile.MapTile;
import org.oscim.multisource.QueryCallback;
import org.oscim.multisource.QueryResult;
import org.oscim.tiling.ITileDataSink;
import org.oscim.tiling.ITileDataSource;

public class vkzq implements org.oscim.multisource.TileQuery {
    private final ITileDataSource source;

    public vkzq(ITileDataSource source) {
        this.source = source;
    }

    @Override
    public QueryResult query(org.oscim.ga6v.vkzq tile, final QueryCallback callback) {
        final QueryResult[] result = { QueryResult.FAILED };
        source.query(new MapTile(null, tile.ilgi, tile.ghm7, tile.y82u), new ITileDataSink() {
            public void process(MapElement element) {
                callback.onResult(new org.oscim.vbkj.d8ax(element));
            }

            public void setTileImage(Bitmap bitmap) {
            }

            public void completed(org.oscim.tiling.QueryResult done) {
                result[0] = QueryResult.valueOf(done.name());
            }
        });
        return result[0];
    }

    public void ges8() {
        close();
    }

    @Override
    public void close() {
        source.dispose();
    }
}
