package wmdev.ui;

/**
 * A button of the map screen's bar, maybe selected from the start, maybe with a menu.
 */
public class Control extends Button {
    public Control(int command, String image, String activeImage, String label, boolean selected, Object menu) {
        super(command, image, activeImage, label);
        this.selected = selected;
        this.setMenu(menu);
    }
}
