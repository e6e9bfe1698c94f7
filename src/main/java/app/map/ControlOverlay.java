package app.map;

/**
 * The control area at the top left: a tap on it opens the map screen's panels.
 */
class ControlOverlay extends MapViewport {
    static final int size = 48;

    ControlOverlay(MapScreen screen) {
        super(screen::repaint);
        visible = true;
    }

    boolean isHit(int x, int y) {
        return x < size && y < size;
    }

    void paint(javax.microedition.lcdui.Graphics g) {
        g.setColor(0x202020);
        g.fillRect(0, 0, size, size);
        g.setColor(0xffffff);
        for (int y = 14; y < size - 10; y += 9)
            g.fillRect(10, y, size - 20, 3);
    }
}
