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
			org.oscim.vbkj.vxvy position = engine.map.ch5e();
			position.ges8((double) (1 << zoom));
			engine.map.ges8(position);
		}
	}

	void toScreenPoint(org.oscim.vbkj.uzv point, org.oscim.vbkj.a4mt screen) {
		org.oscim.vbkj.vxvy center = engine.map.ch5e();
		double scale = center.ges8();
		screen.ges8 = MercatorProjection.longitudeToPixelXWithScale(point.ilgi(), scale)
			- MercatorProjection.longitudeToPixelXWithScale(center.ghm7(), scale) + engine.viewWidth / 2.0;
		screen.ilgi = MercatorProjection.latitudeToPixelYWithScale(point.ges8(), scale)
			- MercatorProjection.latitudeToPixelYWithScale(center.ilgi(), scale) + engine.viewHeight / 2.0;
	}

	org.oscim.vbkj.uzv fromScreenPoint(int x, int y) {
		org.oscim.vbkj.vxvy center = engine.map.ch5e();
		double scale = center.ges8();
		double pixelX = MercatorProjection.longitudeToPixelXWithScale(center.ghm7(), scale) + x - engine.viewWidth / 2.0;
		double pixelY = MercatorProjection.latitudeToPixelYWithScale(center.ilgi(), scale) + y - engine.viewHeight / 2.0;
		long size = MercatorProjection.getMapSizeWithScale(scale);
		return new org.oscim.vbkj.uzv(MercatorProjection.toLatitude(pixelY / size), MercatorProjection.toLongitude(pixelX / size));
	}
}
