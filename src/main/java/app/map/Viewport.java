package app.map;

/**
 * The vector engine's view: turns positions into screen points and back.
 */
public abstract class Viewport implements org.oscim.map.MapOptions {
	abstract void toScreenPoint(org.oscim.core.GeoPoint point, org.oscim.core.Point screen);

	abstract org.oscim.core.GeoPoint fromScreenPoint(int x, int y);
}
