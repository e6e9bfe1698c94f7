package app.map;

/**
 * The bar's Vector button; the map screen selects it once the map is shown.
 */
class ButtonVector extends wmdev.ui.ToggleButton {
    private final MapScreen screen;

    ButtonVector(MapScreen screen, int command, String image, String activeImage, boolean selected, Object menu) {
        super(command, image, activeImage, selected, menu);
        this.screen = screen;
    }

    public void onPress() {
        screen.switchToVector();
    }
}
