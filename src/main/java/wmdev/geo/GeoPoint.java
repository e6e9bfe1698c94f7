/*
 * Holds a latitude and longitude in degrees with an altitude. It offers a range check, a rectangle
 * test, the great-circle distance and fixed-format text.
 */
package wmdev.geo;

public class GeoPoint {
    private double latitude;
    private double longitude;
    private float altitude;

    public GeoPoint(final double latitude, final double longitude, final float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public boolean isValid() {
        // Bounds are inclusive, so the poles and ±180 are valid; NaN fails the comparisons and is
        // invalid.
        return Math.abs(this.latitude) <= 90.0 && Math.abs(this.longitude) <= 180.0;
    }

    /**
     * Inside the rectangle of the two opposite corners, edges included.
     */
    public boolean isWithin(final GeoPoint corner, final GeoPoint opposite) {
        // min and max are taken on both axes, so the order of the corners does not matter.
        return this.latitude >= Math.min(corner.latitude, opposite.latitude) && this.latitude <= Math.max(corner.latitude, opposite.latitude)
            && this.longitude >= Math.min(corner.longitude, opposite.longitude) && this.longitude <= Math.max(corner.longitude, opposite.longitude);
    }

    /**
     * Great-circle distance in metres.
     */
    public double distanceTo(final GeoPoint other) {
        final double latitudeDelta = Math.toRadians(other.latitude - this.latitude);
        final double longitudeDelta = Math.toRadians(other.longitude - this.longitude);
        final double a = Math.pow(Math.sin(latitudeDelta / 2.0), 2.0) + Math.cos(Math.toRadians(this.latitude)) * Math.cos(Math.toRadians(other.latitude)) * Math.pow(Math.sin(longitudeDelta / 2.0), 2.0);
        // Haversine with 12742000 as twice the radius: one degree of latitude gives 12742000 ×
        // 0.0087266 ≈ 111195 m.
        return 12742000.0 * Math.asin(Math.sqrt(a));
    }

    public String format() {
        // Locale.ROOT keeps a dot as the decimal separator; six decimals of latitude resolve about
        // 0.1 m.
        return String.format(java.util.Locale.ROOT, "%.6f, %.6f", this.latitude, this.longitude);
    }

    public String formatShort() {
        // Four decimals resolve about 11 m of latitude.
        return String.format(java.util.Locale.ROOT, "%.4f, %.4f", this.latitude, this.longitude);
    }
}
