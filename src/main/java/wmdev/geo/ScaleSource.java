package wmdev.geo;

/**
 * Gives the metres one screen pixel covers at a zoom level around a point.
 */
public interface ScaleSource {
    double getResolution(float zoom, GeoPoint center);
}
