/*
 * Squared distance of two points, with no square root; (0,0) to (3,4) gives 25.
 */
package wmdev.util;

public class Geometry {
    public static int distanceSquared(int x1, int y1, int x2, int y2) {
        return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
    }
}
