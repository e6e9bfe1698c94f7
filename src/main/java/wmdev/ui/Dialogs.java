package wmdev.ui;

public class Dialogs {
    public static final javax.microedition.lcdui.Command OK = new javax.microedition.lcdui.Command(wmdev.lang.Strings.ok, 4, 1);

    public static void alert(final String title, final String text) {
        Alerts.show(title, text);
    }

    /**
     * Shown on the UI thread, so any thread may call.
     */
    public static void showInfo(final String title, final String text) {
        wmdev.util.UiThread.post(() -> Alerts.show(title, text));
    }

    public static void showMessage(final String title, final String text, final boolean modal) {
        Dialogs.showInfo(title, text);
    }

    /**
     * Asks the question with the answers yes (0) and no (1); the screen shown before comes back
     * and the answer goes to the listener.
     */
    public static void showConfirm(final String title, final String question, final wmdev.util.ResultListener listener) {
        final javax.microedition.lcdui.Displayable previous = Ui.display().getCurrent();
        Ui.display().setCurrent(new app.map.Prompt(title + ": " + question, answer -> {
            Ui.display().setCurrent(previous);
            listener.onResult(answer);
        }));
    }
}
