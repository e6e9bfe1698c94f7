/*
 * Gives the last name element of a path without touching the file system.
 */
package wmdev.io;

public class PathUtils {
    public static String getFileName(final String path) {
        return new java.io.File(path).getName();
    }
}
