package wmdev.geo;

import wmdev.track.TrackPoint;

/**
 * A rectangle given by its four corners in order; corners 0 and 2 are opposite.
 */
public class GeoRegion {
    public final TrackPoint[] corners;

    public GeoRegion(final GeoPoint first, final GeoPoint opposite) {
        this.corners = new TrackPoint[] {
            new TrackPoint(first),
            new TrackPoint(new GeoPoint(first.getLatitude(), opposite.getLongitude(), 0.0F)),
            new TrackPoint(opposite),
            new TrackPoint(new GeoPoint(opposite.getLatitude(), first.getLongitude(), 0.0F))
        };
    }
}
