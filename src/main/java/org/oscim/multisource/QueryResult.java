package org.oscim.multisource;

public enum QueryResult {
	/**
	 * MultiMapQuery returns FAILED when no source answers a tile.
	 */
	SUCCESS, FAILED,
	
	TILE_NOT_FOUND,
	/** tile data is delayed. */
	DELAYED,
}
