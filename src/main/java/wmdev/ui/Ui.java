/*
 * Holds the app's one Display, a shared select command, and a listener that hands each chosen
 * command to the Layer it came from. Progress text goes to the current screen, and deferred tasks
 * go to the Android main thread.
 */
package wmdev.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public class Ui {
    public static final Command SELECT_COMMAND = new Command("", 1, 0);
    /**
     * Hands a command chosen on a screen to that screen's onAction.
     */
    public static final CommandListener defaultListener = (command, screen) -> {
        if (screen instanceof Layer) {
            ((Layer) screen).onAction(command);
        }
    };
    private static final Display display = new Display();

    public static Display display() {
        return Ui.display;
    }

    public static void showProgress(boolean shown, String text) {
        // Screens that are not a MessageSink get no progress text at all. Hiding passes null in
        // place of the text.
        if (UiManager.current() instanceof wmdev.apps.navigator.MessageSink) {
            ((wmdev.apps.navigator.MessageSink) UiManager.current()).showMessage(shown ? text : null, 1);
        }
    }

    public static void runLater(Runnable task) {
        wmdev.util.UiThread.post(task);
    }
}
