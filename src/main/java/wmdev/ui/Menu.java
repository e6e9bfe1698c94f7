/*
 * Keeps every entry in order, plus a shown list that holds only the enabled ones. Changes to
 * entries or their enabled flags reach the shown list only when rebuild or update runs. Choosing a
 * command entry passes its key to its layer's onAction.
 */
package wmdev.ui;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

/**
 * A menu's entries; rebuild shows the enabled ones.
 */
public class Menu {
    protected final List<MenuEntry> entries = new ArrayList<>();
    protected final List<MenuEntry> shown = new ArrayList<>();

    public void add(MenuEntry entry, int index) {
        // The index must be between 0 and the entry count, or the list throws
        // IndexOutOfBoundsException.
        this.entries.add(index, entry);
    }

    public void addEntry(Object entry) {
        // Anything that is not a MenuEntry throws ClassCastException here.
        this.entries.add((MenuEntry) entry);
    }

    public MenuEntry addItem(Image icon, String text, Object data) {
        MenuEntry entry = new MenuEntry(icon, text, data);
        this.entries.add(entry);
        return entry;
    }

    /**
     * An entry whose choice tells the listener its key.
     */
    public MenuEntry addCommand(Image icon, Layer listener, String key) {
        // The key is both text and data, so onChoice passes the key itself to onAction.
        MenuEntry entry = this.addItem(icon, key, key);
        entry.listener = listener;
        return entry;
    }

    public MenuEntry getEntry(String text) {
        for (MenuEntry entry : this.entries) {
            if (entry.text.equals(text)) {
                return entry;
            }
        }
        return null;
    }

    public int lastIndex() {
        // -1 when the menu is empty.
        return this.entries.size() - 1;
    }

    public void removeAll() {
        // The shown list keeps its rows until the next rebuild.
        this.entries.clear();
    }

    public void rebuild() {
        this.shown.clear();
        for (MenuEntry entry : this.entries) {
            if (entry.isEnabled()) {
                this.shown.add(entry);
            }
        }
    }

    public void update() {
        this.rebuild();
        Ui.display().repaint();
    }

    public List<MenuEntry> getShown() {
        return this.shown;
    }

    /**
     * Chooses a shown row: its command's listener is told the key.
     */
    public boolean onChoice(boolean chosen, Object entry, int row) {
        MenuEntry choice = (MenuEntry) entry;
        // Unchosen rows and rows with no listener are ignored; the result is true either way.
        if (chosen && choice.listener != null) {
            choice.listener.onAction(choice.data);
        }
        return true;
    }
}
