package wmdev.ui;

/**
 * A menu command: its id, label, short label, whether it starts checked, and its data.
 */
public class MenuCommand {
    public final int id;
    public final String label;
    public final String shortLabel;
    public boolean checked;
    public final Object data;

    public MenuCommand(final int id, final String label, final String shortLabel, final boolean checked, final Object data) {
        this.id = id;
        this.label = label;
        this.shortLabel = shortLabel;
        this.checked = checked;
        this.data = data;
    }

    public boolean isEnabled() {
        return true;
    }
}
