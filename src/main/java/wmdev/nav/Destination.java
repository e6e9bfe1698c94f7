/*
 * A route target given by its point, which RouteSearch reads.
 */
package wmdev.nav;

public interface Destination {
    wmdev.geo.GeoPoint getPoint();
}
