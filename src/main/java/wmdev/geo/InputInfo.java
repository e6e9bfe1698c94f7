package wmdev.geo;

/**
 * Where a touch fell on the map, and its flags (131072 for a long press).
 */
public class InputInfo {
    private final GeoPoint point;
    private final int flags;

    public InputInfo(final GeoPoint point, final int flags) {
        this.point = point;
        this.flags = flags;
    }

    public GeoPoint getPoint() {
        return this.point;
    }

    public int getFlags() {
        return this.flags;
    }
}
