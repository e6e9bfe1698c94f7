/*
 * Thin wrappers that build a java.io.File from the path and return File's own result, so failure
 * shows as false, a null parent or a length of 0.
 */
package wmdev.io;

import java.io.File;

/**
 * File operations by path.
 */
public class FileUtil {
    public static boolean mkdirs(final String path) {
        return new File(path).mkdirs();
    }

    public static boolean exists(final String path) {
        return new File(path).exists();
    }

    public static boolean isDirectory(final String path) {
        return new File(path).isDirectory();
    }

    public static boolean delete(final String path) {
        return new File(path).delete();
    }

    public static String getParent(final String path) {
        return new File(path).getParent();
    }

    public static long fileSize(final String path) {
        return new File(path).length();
    }

    /**
     * Gives the file a new name in its folder.
     */
    public static boolean rename(final String path, final String name) {
        // For a path with no parent, the new name is resolved against the working directory.
        return new File(path).renameTo(new File(FileUtil.getParent(path), name));
    }
}
