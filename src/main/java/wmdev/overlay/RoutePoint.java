/*
 * A route point at the given coordinates, with its altitude fixed at 0.
 */
package wmdev.overlay;

import wmdev.geo.GeoPoint;

public class RoutePoint extends GeoPoint {
    public RoutePoint(final double latitude, final double longitude) {
        super(latitude, longitude, 0.0F);
    }
}
