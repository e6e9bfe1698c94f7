package wmdev.geo;

/**
 * The map's display mode (0 for the virtual mode, where the map does not follow the position) and
 * the device heading in degrees.
 */
public class MapState {
    public static int mode;
    private static int heading;

    public static void setMode(final int mode) {
        MapState.mode = mode;
    }

    public static int getHeading() {
        return MapState.heading;
    }

    public static void setHeading(final int heading) {
        MapState.heading = heading;
    }

    /**
     * The zoom one step on from current, wrapping round within 0..maximum.
     */
    public static int stepZoom(final int maximum, final int current, final int step) {
        return Math.floorMod(current + step, maximum + 1);
    }
}
