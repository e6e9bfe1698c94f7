package wmdev.ui;

/**
 * Shows a message with a title in a dialog.
 */
public class Alerts {
    public static void show(String title, String text) {
        new android.app.AlertDialog.Builder(javax.microedition.midlet.MIDlet.getContext()).setTitle(title).setMessage(text).show();
    }
}
