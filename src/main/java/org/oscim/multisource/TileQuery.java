/*
 * Contract for querying one tile and delivering its elements to a callback.
 */
package org.oscim.multisource;

public interface TileQuery {
	QueryResult query(org.oscim.layers.tile.MapTile tile, QueryCallback callback);

	void close();
}
