/*
 * Default UI texts; the fields are public and not final, so any code may replace them.
 */
package wmdev.lang;

public class Strings {
    public static String longPressAction = "Long press";
    public static String title = "Maps";
    public static String ok = "OK";
    public static String empty = "(none)";
    public static String loading = "Loading";
    public static String noPosition = "No valid position";
}
