/*
 * Looks up a status entry for each tile, keyed by x, y and zoom, and creates an Unknown entry the
 * first time a tile is asked for.
 */
package org.oscim.multisource;

import java.util.HashMap;

class TileCache {

    private int counter;
	private HashMap tiles = new HashMap();

	
	public TileKey getTile(int tileX, int tileY, int zoomLevel) {
		TileKey tile = null;
		
		// The lookup, including the counter update, runs under the map's lock.
		synchronized (tiles) {
			tile = lookupTile(tileX, tileY, zoomLevel);
		}
		
		return tile;
	}

	
	private TileKey lookupTile(int tileX, int tileY, int zoomLevel) {
		counter++;
		
		if (counter % 100 == 0)
			trim();
		
		// Key format: x 3, y 5 and zoom 4 give "3_5_4".
		String key = tileX + "_" + tileY + "_" + zoomLevel;
		
		TileKey tile = (TileKey) tiles.get(key);
		if (tile == null) {
			tile = new TileKey(tileX, tileY, zoomLevel);
			tiles.put(key, tile);
		}

		return tile;
	}


	private void trim() {
		
	}
}
