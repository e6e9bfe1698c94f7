/*
 * Answers a tile query by asking each catalog map file whose bounds hold the tile's top-left
 * corner, passing elements to the caller through a counting sink. A static TileCache is shared by
 * all instances, and a tile whose entry is Empty is not queried. The catalog is loaded from the
 * owner's "path" option at construction and again on reload.
 */
package org.oscim.multisource;

import java.io.IOException;
import java.util.ArrayList;

import wmdev.util.Log;

public class MultiMapQuery implements TileQuery {

	private static TileCache cache = new TileCache();
	
	private int tileWidth;
	private int tileHeight;
	private org.oscim.core.Tile tile;
	private MapOptions options;
	
	private ArrayList entries;
	private MultiSourceDatabase owner;
	private MapCatalog catalog;

	public MultiMapQuery(MultiSourceDatabase o) throws IOException {
		entries = new ArrayList();
		owner = o;
		
		try {
			String path = owner.getOption("path");
			// A missing path option fails construction with an IOException.
			if(path == null) 
				throw new IOException();
			catalog = new MapCatalog(path);
			reload();
		} catch(IOException ie) {
			close();
			throw new IOException();
		}
	}
	
	public void reload() {
		if(owner == null || catalog == null) return;
		String path = owner.getOption("path");
		catalog.loadFiles(path);
	}
	
	public void setOptions(MapOptions opt) {
			this.options = opt;
	}
	
	@Override
	public QueryResult query(org.oscim.layers.tile.MapTile tile, QueryCallback cb) {
		QueryResult queryResult;

		this.tile = tile;
		final CountingResultSink callback = new CountingResultSink(cb);

		// Tile width in relative map units; for example, zoom 1 gives 0.5 and zoom 3 gives 0.125.
		double tileSpan = 1.0 / (1 << tile.zoomLevel);
		
		int div = (tile.zoomLevel <= 11) ? 2 : 1;
		
		// Micro-degrees per pixel, using integer division after the cast. At zoom 1, longitudes at
		// x 0 and 0.5 differ by 180 degrees, so 180,000,000 is divided by Tile.SIZE / 2, because
		// div is 2 up to zoom 11.
		tileWidth = (int) (Math.abs(org.oscim.core.MercatorProjection.toLongitude(tile.x + tileSpan) - org.oscim.core.MercatorProjection.toLongitude(tile.x)) * 1000000) / (org.oscim.core.Tile.SIZE / div);

		tileHeight = (int) (Math.abs(org.oscim.core.MercatorProjection.toLatitude(tile.y + tileSpan) - org.oscim.core.MercatorProjection.toLatitude(tile.y)) * 1000000) / (org.oscim.core.Tile.SIZE / div);
		
		double lon = org.oscim.core.MercatorProjection.toLongitude(tile.x);
		double lat = org.oscim.core.MercatorProjection.toLatitude(tile.y);
		// Sources are chosen by the tile's top-left corner only.
		ArrayList mapQueries = catalog.getMapsAt(lon, lat);
		
		queryResult = QueryResult.FAILED;
		
		// tiles known to be empty are not queried
		if (cache.getTile(tile.tileX, tile.tileY, tile.zoomLevel).isEmpty())
			return queryResult;
		
		// Each source overwrites queryResult, so the method returns the result of the last source
		// queried, or FAILED if none was queried.
		for (int i = 0; i < mapQueries.size(); i++) {
			
			org.oscim.tiling.source.mapfile.MapFileSource mapQuery = (org.oscim.tiling.source.mapfile.MapFileSource) mapQueries.get(i);
			
			if(mapQuery == null) continue;
			queryResult = mapQuery.getQuery().query(tile, callback);
			
			if (queryResult == QueryResult.DELAYED) {
				Log.print("********** QueryResult.DELAYED");
			}
			if (queryResult == QueryResult.SUCCESS) {
				if (!callback.isComplete()) {
				}
				
				String key = tile.tileX + "," + tile.tileY + "," + tile.zoomLevel;

			}
		}
		
		return queryResult;
	}

	public void closeCatalog() {
		if(catalog != null) catalog.closeAll();
	}
	
	@Override
	public void close() {
	}
}
