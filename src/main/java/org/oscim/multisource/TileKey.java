/*
 * Identity and status of one tile. A new key starts Unknown with its creation time, and only the
 * Empty state makes isEmpty true.
 */
package org.oscim.multisource;

public class TileKey {
	public int tileX;
	public int tileY;
	public int zoom;
	TileStatus state;
	long timestamp;

	public TileKey(int tileX, int tileY, int zoomLevel) {
		this.tileX = tileX;
		this.tileY = tileY;
		zoom = zoomLevel;
		state = TileStatus.Unknown;
		timestamp = System.currentTimeMillis();
	}

	public boolean isEmpty() {
		return state == TileStatus.Empty;
	}

	@Override
	public String toString() {
		return tileX + "_" + tileY + "_" + zoom;
	}
}
