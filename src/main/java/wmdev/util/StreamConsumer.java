/*
 * Takes an input stream to read; Manifest reads one as properties.
 */
package wmdev.util;

public interface StreamConsumer {
    void consume(java.io.InputStream input);
}
