package wmdev.statistic;

import wmdev.geo.GeoPoint;

/**
 * A filter answers true for a value or point it rejects.
 */
public abstract class ValueFilter {
    public boolean filterValue(final float value) {
        return false;
    }

    public boolean filterPoint(final GeoPoint point) {
        return false;
    }
}
