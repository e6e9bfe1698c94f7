// Stand-in for the vector map library's map-file source as the multi-source database uses it: opens one map file, gives its bounding box and its query; hands on to vtm's MapFileTileSource.
package org.oscim.tiling.source.mapfile;

import org.oscim.multisource.FileOpenResult;
import org.oscim.tiling.TileSource;

public class MapFileSource extends org.oscim.multisource.BaseDatabase {
    private final MapFileTileSource source = new MapFileTileSource();
    private MapFileQuery query;

    public boolean setMapFile(String file) {
        return source.setMapFile(file);
    }

    @Override
    public FileOpenResult open() {
        TileSource.OpenResult result = source.open();
        return result.isSuccess() ? FileOpenResult.SUCCESS : new FileOpenResult(result.getErrorMessage());
    }

    public MapInfo getMapInfo() {
        return source.getMapInfo();
    }

    @Override
    public MapFileQuery getQuery() {
        if (query == null)
            query = new MapFileQuery(source.getDataSource());
        return query;
    }

    @Override
    public void close() {
        if (query != null)
            query.close();
        query = null;
        source.close();
    }
}
