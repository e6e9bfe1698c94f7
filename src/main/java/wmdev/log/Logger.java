package wmdev.log;

/**
 * The statistics' log, written through the app's log.
 */
public class Logger {
    public static void log(final String message) {
        wmdev.util.Log.print(message);
    }

    public static void error(final String message) {
        wmdev.util.Log.error(message, null);
    }
}
