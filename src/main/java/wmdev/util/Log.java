/*
 * Writes to Android's log under one tag at info, warning or error level. The array form appends
 * the arguments in brackets, e.g. "open [a, b]".
 */
package wmdev.util;

public class Log {
    private static final String TAG = "wmdev";

    public static void print(final String message) {
        android.util.Log.i(Log.TAG, message);
    }

    public static void warn(final String message) {
        android.util.Log.w(Log.TAG, message);
    }

    public static void error(final String message, final Throwable error) {
        android.util.Log.e(Log.TAG, message, error);
    }

    public static void error(final String message, final String[] arguments, final Throwable error) {
        Log.error(message + " " + java.util.Arrays.toString(arguments), error);
    }
}
