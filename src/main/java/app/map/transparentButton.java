package app.map;

/**
 * The bar's sensor button: each press shows or hides the sensor's value.
 */
class transparentButton extends wmdev.ui.IconButton {
    private final MapScreen screen;

    transparentButton(MapScreen screen, int command, String image, String activeImage, boolean selected, Object menu) {
        super(command, image, activeImage, selected, menu);
        this.screen = screen;
    }

    public void onPress() {
        super.onPress();
        screen.repaint();
    }
}
