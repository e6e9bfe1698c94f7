/*
 * Returning true rejects a point; that happens for a NaN altitude, which Positioning sets when the
 * fix has no altitude.
 */
package wmdev.statistic.filter;

import wmdev.geo.GeoPoint;

/**
 * Rejects a point without altitude.
 */
public class AltitudeFilter extends wmdev.statistic.ValueFilter {
    @Override
    public boolean filterPoint(final GeoPoint point) {
        return Float.isNaN(point.getAltitude());
    }
}
