package app.map;

import org.oscim.core.MercatorProjection;

/**
 * Projects through the engine's map position: its centre sits in the middle of the view, and the
 * scale sets the pixels per world tile.
 */
class ProjectionHandler extends Projection {
	final MapVtm engine;
	private boolean following;

	ProjectionHandler(MapVtm engine) {
		this.engine = engine;
	}

	void setFollowing(boolean following) {
		this.following = following;
	}

	boolean isFollowing() {
		return following;
	}

	/**
	 * Zoom 0 keeps the scale; a level above it sets the scale to 2 to that power.
	 */
	void setZoom(int zoom) {
		if (zoom > 0) {
			org.oscim.core.MapPosition position = engine.map.getMapPosition();
			position.setScale(1 << zoom);
			engine.map.setMapPosition(position);
		}
	}

	void toScreenPoint(org.oscim.core.GeoPoint point, org.oscim.core.Point screen) {
		org.oscim.core.MapPosition center = engine.map.getMapPosition();
		double scale = center.getScale();
		screen.x = MercatorProjection.longitudeToPixelXWithScale(point.getLongitude(), scale)
			- MercatorProjection.longitudeToPixelXWithScale(center.getLongitude(), scale) + engine.viewWidth / 2.0;
		screen.y = MercatorProjection.latitudeToPixelYWithScale(point.getLatitude(), scale)
			- MercatorProjection.latitudeToPixelYWithScale(center.getLatitude(), scale) + engine.viewHeight / 2.0;
	}

	org.oscim.core.GeoPoint fromScreenPoint(int x, int y) {
		org.oscim.core.MapPosition center = engine.map.getMapPosition();
		double scale = center.getScale();
		double pixelX = MercatorProjection.longitudeToPixelXWithScale(center.getLongitude(), scale) + x - engine.viewWidth / 2.0;
		double pixelY = MercatorProjection.latitudeToPixelYWithScale(center.getLatitude(), scale) + y - engine.viewHeight / 2.0;
		long size = MercatorProjection.getMapSizeWithScale(scale);
		return new org.oscim.core.GeoPoint(MercatorProjection.toLatitude(pixelY / size), MercatorProjection.toLongitude(pixelX / size));
	}
}
