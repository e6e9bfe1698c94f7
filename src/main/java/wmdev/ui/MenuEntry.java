package wmdev.ui;

import javax.microedition.lcdui.Image;

/**
 * A row of a menu: its icon, text and data, and the layer told when it is chosen.
 */
public class MenuEntry extends ListEntry {
    public final Image icon;
    private boolean enabled = true;
    Layer listener;

    public MenuEntry(Image icon, String text, Object data) {
        this.icon = icon;
        this.text = text;
        this.data = data;
    }

    public static Image loadIcon(String name) {
        return wmdev.util.Images.load(name);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
