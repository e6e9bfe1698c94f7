// Stand-in for the J2ME file-connection helper that turns a file URL (file:///path) into a local path.
package javax.microedition.io.file;

public final class FileUrls {
    public static String toPath(String location) {
        return location.startsWith("file://") ? location.substring(7) : location;
    }
}
