/*
 * Creates the shared source on the first request and keeps a single listener.
 */
package wmdev.external;

/**
 * Holds the one listener of events from outside sources.
 */
public class ExternalDataSource {
    public static ExternalDataSource instance;
    private ExternalDataListener listener;

    public static ExternalDataSource getInstance() {
        if (ExternalDataSource.instance == null) {
            ExternalDataSource.instance = new ExternalDataSource();
        }
        return ExternalDataSource.instance;
    }

    /**
     * A later call replaces the listener, and null clears it.
     */
    public void setListener(ExternalDataListener listener) {
        this.listener = listener;
    }
}
