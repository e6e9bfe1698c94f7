package wmdev.apps.navigator;

/**
 * Where messages, hints and progress are shown.
 */
public interface MessageSink {
    void showMessage(String message, int timeout);

    void showMessageAnimated(String message, int alignment, boolean marquee);

    String[] getHints(int type);

    void setProgress(int percent);
}
