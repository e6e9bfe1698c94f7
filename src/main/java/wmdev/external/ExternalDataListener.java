package wmdev.external;

/**
 * Told of events from outside sources, with their data.
 */
public interface ExternalDataListener {
    void onEvent(int event, Object data);
}
