package app.map;

/**
 * The view as the engine steers it: following the position or not, at a zoom level.
 */
abstract class Projection extends Viewport {
	abstract void setFollowing(boolean following);

	abstract boolean isFollowing();

	abstract void setZoom(int zoom);
}
