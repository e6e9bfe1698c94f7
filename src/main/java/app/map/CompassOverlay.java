package app.map;

/**
 * A compass over the map; its value is the device heading in degrees.
 */
public class CompassOverlay {
	public Integer getValue() {
		return wmdev.geo.MapState.getHeading();
	}
}
