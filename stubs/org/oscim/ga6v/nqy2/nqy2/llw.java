// Stand-in for the vector map library's map-file source: opens one map file, gives its bounding box and its query; hands on to vtm's MapFileTileSource.
package org.oscim.ga6v.nqy2.nqy2;

import org.oscim.multisource.FileOpenResult;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.mapfile.MapFileTileSource;

public class llw extends org.oscim.multisource.BaseDatabase {
    private final MapFileTileSource source = new MapFileTileSource();
    private vkzq query;

    public boolean ges8(String file) {
        return source.setMapFile(file);
    }

    @Override
    public FileOpenResult open() {
        TileSource.OpenResult result = source.open();
        return result.isSuccess() ? FileOpenResult.SUCCESS : new FileOpenResult(result.getErrorMessage());
    }

    public Info ges8() {
        return new Info(new org.oscim.vbkj.rm(source.getMapInfo().boundingBox));
    }

    @Override
    public vkzq getQuery() {
        if (query == null)
            query = new vkzq(source.getDataSource());
        return query;
    }

    @Override
    public void close() {
        if (query != null)
            query.close();
        query = null;
        source.close();
    }

    public static class Info {
        public final org.oscim.vbkj.rm ges8;

        Info(org.oscim.vbkj.rm box) {
            ges8 = box;
        }
    }
}
