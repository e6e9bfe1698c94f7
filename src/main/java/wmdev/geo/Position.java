package wmdev.geo;

/**
 * A position with its point and a line telling about it.
 */
public interface Position {
    GeoPoint getPoint();

    String getInfo();
}
