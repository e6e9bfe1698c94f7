// Stand-in for the J2ME file-connection helper that turns a file URL (file:///path) into a local path.
package javax.microedition.io.nqy2;

public final class jucf {
    public static String ges8(String location) {
        return location.startsWith("file://") ? location.substring(7) : location;
    }
}
