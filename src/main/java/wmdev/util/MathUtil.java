/*
 * Rounds half up to an int: 2.5 gives 3 and -2.5 gives -2.
 */
package wmdev.util;

public class MathUtil {
    public static int round(float value) {
        return Math.round(value);
    }
}
