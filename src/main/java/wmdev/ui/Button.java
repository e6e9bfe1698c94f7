/*
 * Describes a bar button: its command id, an optional image, active image and label, enabled and
 * selected flags, and its bounds, which the owning bar sets. paint draws it inside those bounds
 * and uses the active image whenever isActive, which subclasses may override, is true.
 */
package wmdev.ui;

import android.graphics.Paint;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A button of a bar: its command, image, active image and label, and its place on the screen.
 */
public class Button {
    /**
     * One translucent dark paint is shared by every button, with alpha 0xa0 out of 0xff.
     */
    private static final Paint disabledPaint = new Paint();
    protected final int command;
    protected final String label;
    protected final Image image;
    protected final Image activeImage;
    protected boolean selected;
    private boolean enabled = true;
    private Object menu;
    public int x, y, width, height;

    static {
        Button.disabledPaint.setColor(0xa0404040);
    }

    public Button(int command, String image, String activeImage, String label) {
        this.command = command;
        this.label = label;
        this.image = image == null ? null : wmdev.util.Images.load(image);
        // Without an active image the normal image is also used when active.
        this.activeImage = activeImage == null ? this.image : wmdev.util.Images.load(activeImage);
    }

    public int getCommand() {
        return this.command;
    }

    public String getLabel() {
        return this.label;
    }

    public Object getMenu() {
        return this.menu;
    }

    public void setMenu(Object menu) {
        this.menu = menu;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean contains(int px, int py) {
        // Bounds are half-open: with x 0 and width 48, columns 0 to 47 hit and 48 does not.
        return px >= this.x && py >= this.y && px < this.x + this.width && py < this.y + this.height;
    }

    public void onPress() {
    }

    protected boolean isActive() {
        return this.selected;
    }

    /**
     * The active image while active, the label under the image, and a grey veil while disabled.
     */
    public void paint(Graphics g) {
        Image shown = this.isActive() ? this.activeImage : this.image;
        // Images whose bitmap is null are skipped.
        if (shown != null && shown.bitmap != null) {
            // Anchor 3 is HCENTER|VCENTER in the MIDP Graphics constants, centring the image in
            // the bounds.
            g.drawImage(shown, this.x + this.width / 2, this.y + this.height / 2, 3);
        }
        if (this.label != null) {
            g.setColor(0xffffff);
            // Anchor 33 is HCENTER|BOTTOM, so the text's bottom sits on the button's lower edge.
            g.drawString(this.label, this.x + this.width / 2, this.y + this.height, 33);
        }
        if (!this.enabled) {
            // Android's drawRect takes right and bottom edges, not a width and height, hence the
            // sums.
            g.canvas.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, Button.disabledPaint);
        }
    }
}
