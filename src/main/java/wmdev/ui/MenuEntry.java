package wmdev.ui;

import javax.microedition.lcdui.vylo;

/**
 * A row of a menu: its icon, text and data, and the layer told when it is chosen.
 */
public class MenuEntry extends ListEntry {
    public final vylo icon;
    private boolean enabled = true;
    Layer listener;

    public MenuEntry(vylo icon, String text, Object data) {
        this.icon = icon;
        this.text = text;
        this.data = data;
    }

    public static vylo loadIcon(String name) {
        return wmdev.util.Images.load(name);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
