package wmdev.geo;

/**
 * One position from the location service: its point, speed in m/s and time in milliseconds.
 */
public class LocationFix implements Position {
    private final GeoPoint point;
    private final float speed;
    private final long time;

    public LocationFix(final GeoPoint point, final float speed, final long time) {
        this.point = point;
        this.speed = speed;
        this.time = time;
    }

    public GeoPoint getPoint() {
        return this.point;
    }

    public float getSpeed() {
        return this.speed;
    }

    public long getTime() {
        return this.time;
    }

    public String getInfo() {
        return String.format(java.util.Locale.ROOT, "%s, %.1f km/h", this.point.formatShort(), this.speed * 3.6f);
    }
}
