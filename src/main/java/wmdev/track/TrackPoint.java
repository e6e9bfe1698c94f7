package wmdev.track;

import wmdev.geo.GeoPoint;

/**
 * Wraps one GeoPoint as a point of a track's list.
 */
public class TrackPoint {
    public final GeoPoint point;

    public TrackPoint(final GeoPoint point) {
        this.point = point;
    }
}
