package wmdev.stream;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the file named by the id and hands its stream to handle(); a file that can't be read is
 * logged.
 */
public abstract class StreamHandler implements Runnable {
    protected final String id;

    public StreamHandler(final String id) {
        this.id = id;
    }

    protected abstract void handle(InputStream input, OutputStream output, Object request);

    public void run() {
        try (InputStream input = new FileInputStream(this.id)) {
            this.handle(input, null, null);
        }
        catch (final java.io.IOException e) {
            wmdev.util.Log.error(this.id, e);
        }
    }
}
