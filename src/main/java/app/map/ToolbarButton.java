package app.map;

/**
 * A button of the map screen's bar with a label and flags: 2 and 64 are the position button's
 * follow modes, and either shows it active.
 */
public class ToolbarButton extends wmdev.ui.Control {
    private int flags;

    public ToolbarButton(int command, String image, String label, int flags, boolean enabled) {
        super(command, image, null, label, false, null);
        this.flags = flags;
        setEnabled(enabled);
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }

    public boolean hasState(int state) {
        return hasFlag(state);
    }

    public void setState(int state) {
        setFlag(state);
    }

    public void clearState(int state) {
        clearFlag(state);
    }

    protected boolean isActive() {
        return hasFlag(2 | 64);
    }
}
