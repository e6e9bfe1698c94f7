package wmdev.ui;

/**
 * A button that shows its active image while pressed on.
 */
public class IconButton extends Control {
    public IconButton(int command, String image, String activeImage, boolean selected, Object menu) {
        super(command, image, activeImage, null, selected, menu);
    }

    @Override
    public void onPress() {
        this.selected = !this.selected;
    }
}
