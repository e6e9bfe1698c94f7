package app.map;

import org.oscim.core.MercatorProjection;

import wmdev.geo.GeoPoint;

/**
 * A map's area as the vector engine shows it, with positions given as tiles of zoom level 14.
 */
public class MapModel extends MenuItem {
	static final byte TILE_ZOOM = 14;

	MapModel(MenuItem item) {
		update(item);
	}

	@Override
	public MapModel getMapModel() {
		return this;
	}

	public int[] toTileXY(GeoPoint point) {
		return new int[]{MercatorProjection.longitudeToTileX(point.getLongitude(), TILE_ZOOM),
			MercatorProjection.latitudeToTileY(point.getLatitude(), TILE_ZOOM)};
	}

	/**
	 * Null for a point outside the map.
	 */
	public int[] findTile(GeoPoint point) {
		return contains(point) ? toTileXY(point) : null;
	}
}
