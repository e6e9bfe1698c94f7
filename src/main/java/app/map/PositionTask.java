package app.map;

/**
 * Shows the map centre as the hint while no tracker gives a position.
 */
class PositionTask implements Runnable {
    private final MapScreen screen;
    private final wmdev.geo.GeoPoint center;

    PositionTask(MapScreen screen, wmdev.geo.GeoPoint center) {
        this.screen = screen;
        this.center = center;
    }

    public void run() {
        if (center != null) {
            screen.showMessageAnimated(center.formatShort(), 0, false);
        }
    }
}
