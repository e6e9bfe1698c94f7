/*
 * Reads a stream as Java properties, which accept "key: value" and "key=value" alike. Read errors
 * are logged, not thrown.
 */
package wmdev.util;

/**
 * A manifest file's "key: value" lines.
 */
public class Manifest extends java.util.Properties implements StreamConsumer {
    public void consume(final java.io.InputStream input) {
        try {
            this.load(input);
        }
        catch (final java.io.IOException e) {
            Log.error("manifest", e);
        }
    }
}
