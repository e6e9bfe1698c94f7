package app.map;

import javax.microedition.lcdui.Graphics;

/**
 * The scale at the bottom left, above the bar: a line of a round length with its distance. A tap
 * on it gives the zoom level.
 */
class ScaleBar extends MapViewport {
    private float zoom;
    private double metres;
    private int length;

    ScaleBar(MapScreen screen) {
        super(screen::repaint);
        visible = true;
    }

    /**
     * The length is the largest of 1, 2 or 5 times a power of ten that fits into 100 pixels.
     */
    void update(wmdev.geo.ScaleSource source, float zoom, wmdev.geo.GeoPoint center) {
        this.zoom = zoom;
        double resolution = source.getResolution(zoom, center);
        double power = Math.pow(10, Math.floor(Math.log10(resolution * 100)));
        double factor = resolution * 100 / power;
        metres = (factor >= 5 ? 5 : factor >= 2 ? 2 : 1) * power;
        length = (int) Math.round(metres / resolution);
    }

    private int bottom() {
        return screenHeight - wmdev.ui.ButtonBar.DEFAULT_LAYOUT.size - 4;
    }

    int hitTest(int x, int y) {
        return x < length + 8 && y > bottom() - 30 && y <= bottom() ? Math.round(zoom) : 0;
    }

    void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(4, bottom() - 4, length, 4);
        g.drawString(metres >= 1000 ? Math.round(metres / 1000) + " km" : Math.round(metres) + " m", 4, bottom() - 6, 36);
    }
}
