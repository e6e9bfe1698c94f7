package app.map;

/**
 * The bar's 3D button; the map screen selects it once the map is shown.
 */
class Button3D extends wmdev.ui.ToggleButton {
    private final MapScreen screen;

    Button3D(MapScreen screen, int command, String image, String activeImage, boolean selected, Object menu) {
        super(command, image, activeImage, selected, menu);
        this.screen = screen;
    }

    public void onPress() {
        screen.switchTo3D();
    }
}
