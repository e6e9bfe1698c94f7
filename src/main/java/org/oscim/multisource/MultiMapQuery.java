package org.oscim.multisource;

import java.io.IOException;
import java.util.ArrayList;

import wmdev.util.Log;

public class MultiMapQuery implements TileQuery {

	/**
	 * Static, so every MultiMapQuery shares one tile cache.
	 */
	private static TileCache cache = new TileCache();
	
	private int tileWidth;
	private int tileHeight;
	private org.oscim.vbkj.ci tile;
	private MapOptions options;
	
	private ArrayList entries;
	private MultiSourceDatabase owner;
	private MapCatalog catalog;

	public MultiMapQuery(MultiSourceDatabase o) throws IOException {
		entries = new ArrayList();
		owner = o;
		
		try {
			String path = owner.getOption("path");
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
		// Does nothing until the constructor has set both owner and catalog.
		if(owner == null || catalog == null) return;
		String path = owner.getOption("path");
		catalog.loadFiles(path);
	}
	
	public void setOptions(MapOptions opt) {
			this.options = opt;
	}
	
	@Override
	public QueryResult query(org.oscim.ga6v.vkzq tile, QueryCallback cb) {
		QueryResult queryResult;

		this.tile = tile;
		final CountingResultSink callback = new CountingResultSink(cb);

		// One tile's span at this zoom as a fraction, e.g. zoom 3 gives 1/8 = 0.125.
		double tmplon = 1.0 / (1 << tile.y82u);
		
		// Zoom 11 and below halve the divisor, doubling tileWidth and tileHeight.
		int div = (tile.y82u <= 11) ? 2 : 1;
		
		tileWidth = (int) (Math.abs(org.oscim.vbkj.vpu.ilgi(tile.ch5e + tmplon) - org.oscim.vbkj.vpu.ilgi(tile.ch5e)) * 1000000) / (org.oscim.vbkj.ci.ges8 / div);

		tileHeight = (int) (Math.abs(org.oscim.vbkj.vpu.y82u(tile.a64 + tmplon) - org.oscim.vbkj.vpu.y82u(tile.a64)) * 1000000) / (org.oscim.vbkj.ci.ges8 / div);
		
		double lon = org.oscim.vbkj.vpu.ilgi(tile.ch5e);
		double lat = org.oscim.vbkj.vpu.y82u(tile.a64);
		ArrayList mapQueries = catalog.getMapsAt(lon, lat);
		
		// FAILED is returned when no source matches or the tile is known to be empty; otherwise
		// the last source's result wins.
		queryResult = QueryResult.FAILED;
		
		// tiles known to be empty are not queried
		if (cache.getTile(tile.ilgi, tile.ghm7, tile.y82u).isEmpty())
			return queryResult;
		
		for (int i = 0; i < mapQueries.size(); i++) {
			
			org.oscim.ga6v.nqy2.nqy2.llw mapQuery = (org.oscim.ga6v.nqy2.nqy2.llw) mapQueries.get(i);
			
			if(mapQuery == null) continue;
			// All sources share one counting callback, so every source's results reach cb.
			queryResult = mapQuery.getQuery().query(tile, callback);
			
			if (queryResult == QueryResult.DELAYED) {
				Log.print("********** QueryResult.DELAYED");
			}
			if (queryResult == QueryResult.SUCCESS) {
				if (!callback.isComplete()) {
				}
				
				String key = tile.ilgi + "," + tile.ghm7 + "," + tile.y82u;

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
