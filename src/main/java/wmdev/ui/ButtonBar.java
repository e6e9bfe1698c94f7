package wmdev.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A bar of buttons along the bottom of the screen. It is shown always; a tap on a closed bar opens
 * it, and only an open bar presses its buttons.
 */
public class ButtonBar {
    public static final Host DEFAULT_LAYOUT = new Host(48);
    public final Button[] buttons;
    protected final Host host;
    private Button selected;
    private boolean open;
    private int top;
    private int width;
    private int height;

    public ButtonBar(Button[] buttons, Host host) {
        this.buttons = buttons;
        this.host = host;
    }

    public boolean isVisible() {
        return this.buttons.length > 0;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        this.layout();
    }

    public void layout() {
        this.top = this.height - this.host.size;
        for (int i = 0; i < this.buttons.length; i++) {
            Button button = this.buttons[i];
            button.x = i * this.width / this.buttons.length;
            button.y = this.top;
            button.width = this.width / this.buttons.length;
            button.height = this.host.size;
        }
    }

    public int getSize() {
        return this.host.size;
    }

    public boolean contains(int x, int y) {
        return this.width > 0 && y >= this.top && y < this.height;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        this.setActive(open);
    }

    /**
     * Told when the bar opens or closes; subclasses react to it.
     */
    public void setActive(boolean active) {
    }

    public Button getSelected() {
        return this.selected;
    }

    /**
     * Selects the enabled button under the point.
     */
    public boolean pointerPressed(int x, int y) {
        this.selected = null;
        for (Button button : this.buttons) {
            if (button.isEnabled() && button.contains(x, y)) {
                this.selected = button;
            }
        }
        return this.selected != null;
    }

    public boolean pointerReleased(int x, int y) {
        this.selected = null;
        return false;
    }

    /**
     * A press on an open bar, then the release.
     */
    public boolean handleTap(int x, int y) {
        boolean pressed = this.open && this.pointerPressed(x, y);
        if (pressed) {
            this.selected.onPress();
            this.onAction(this.selected);
            this.pointerReleased(x, y);
        }
        return pressed;
    }

    public boolean handleDrag(int x, int y) {
        return this.contains(x, y);
    }

    public int onAction(Button button) {
        return 0;
    }

    /**
     * @return whether the bar is open, so that it covers what lies below it
     */
    public boolean paint(Graphics g) {
        for (Button button : this.buttons) {
            button.paint(g);
        }
        return this.open;
    }
}
