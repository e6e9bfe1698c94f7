package app.map;

/**
 * Draws the map screen's overlays over a map.
 */
class OverlayRenderer implements wmdev.apps.navigator.Renderer {
    private final wmdev.ui.OverlayManager overlays;

    OverlayRenderer(wmdev.ui.OverlayManager overlays) {
        this.overlays = overlays;
    }

    public void render(javax.microedition.lcdui.Graphics g) {
        overlays.paint(g);
    }
}
