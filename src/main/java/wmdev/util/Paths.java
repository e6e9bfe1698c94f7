/*
 * Joins with one slash added only when needed: "a" and "b" give "a/b", while "a/" or "" add none.
 */
package wmdev.util;

public class Paths {
    public static String join(final String folder, final String name) {
        if (folder.isEmpty() || folder.endsWith("/")) {
            return folder + name;
        }
        return folder + "/" + name;
    }
}
