package wmdev.geo;

/**
 * The screen's rotation as the map turns its points: 0 upright, 5 and 6 turned a quarter left and
 * right, 3 upside down. Android turns the window itself, so turning points is off unless enabled.
 */
public class Orientation {
    private static final int[] rotations = {0, 5, 3, 6};
    public static boolean enabled;

    public static int getRotation() {
        return Orientation.rotations[wmdev.util.DeviceOrientation.getOrientation()];
    }
}
