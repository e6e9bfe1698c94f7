/*
 * Keeps the 3D map's requested tiles in one shared TileState and reads each tile's image from disk
 * when it is requested or updated. requestTile and updateTile add or find a key under the state's
 * lock and call load, which decodes the file into a texture and sets the state to 4. release
 * cleans up every tile of one zoom. tileToGeo and geoToTile convert between tile indices and
 * positions with the Mercator projection.
 */
package app.map;

import org.oscim.core.MercatorProjection;

/**
 * The 3D map's tiles: requested tiles load their image from the map's tile path; positions are
 * Mercator tiles.
 */
class TileSystem {
    final MapController map;
    final TileState state = new TileState();

    TileSystem(MapController map) {
        this.map = map;
    }

    void requestTile(int x, int y, int zoom) {
        TileKey tile = new TileKey(x, y, zoom, state);
        synchronized (state) {
            // contains uses the key's equals, and the check and add share one lock, so a key
            // already in the list is neither added nor read again.
            if (!state.tiles.contains(tile)) {
                state.tiles.add(tile);
                load(tile);
            }
        }
    }

    /**
     * A requested tile is released and loaded again.
     */
    void updateTile(int x, int y, int zoom) {
        TileKey key = new TileKey(x, y, zoom);
        synchronized (state) {
            // The new key only serves the lookup; the stored entry is taken so cleanUp and load
            // act on the key the list holds.
            int index = state.tiles.indexOf(key);
            if (index >= 0) {
                key = state.tiles.get(index);
                key.cleanUp();
                load(key);
            }
        }
    }

    void release(int zoom) {
        synchronized (state) {
            for (TileKey tile : state.tiles)
                if (tile.zoom == zoom)
                    tile.cleanUp();
        }
    }

    /**
     * Runs under the state's lock, so a release message is handled only after the reload.
     */
    private void load(TileKey tile) {
        try {
            byte[] data = wmdev.util.FileUtils.readBytes(map.getTilePath(tile.tileX, tile.tileY, tile.zoom), false);
            if (data != null)
                tile.item = new onyx.render.Texture(android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length));
        } catch (Exception e) {
            wmdev.util.Log.error("load tile " + tile, e);
        }
        // The state becomes 4 after every load, also when the file was missing or decoding failed.
        state.state = 4;
    }

    TileState getState() {
        return state;
    }

    wmdev.geo.GeoPoint tileToGeo(int x, int y, int zoom) {
        // There are 2^zoom tiles per side, and adding 0.5 takes the tile's centre: zoom 1, x 0
        // gives 0.5 / 2 = 0.25 of the width, longitude -90.
        double tiles = 1L << zoom;
        return new wmdev.geo.GeoPoint(MercatorProjection.toLatitude((y + 0.5) / tiles),
                MercatorProjection.toLongitude((x + 0.5) / tiles), 0);
    }

    int[] geoToTile(float longitude, float latitude, int zoom) {
        // Returns {tileX, tileY}; the zoom is narrowed to a byte for the projection.
        return new int[]{MercatorProjection.longitudeToTileX(longitude, (byte) zoom),
                MercatorProjection.latitudeToTileY(latitude, (byte) zoom)};
    }
}
