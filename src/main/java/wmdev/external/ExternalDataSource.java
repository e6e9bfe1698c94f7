package wmdev.external;

/**
 * Hands events from outside sources to the one listener set.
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

    public void setListener(ExternalDataListener listener) {
        this.listener = listener;
    }

    public void post(int event, Object data) {
        if (this.listener != null) {
            this.listener.onEvent(event, data);
        }
    }
}
