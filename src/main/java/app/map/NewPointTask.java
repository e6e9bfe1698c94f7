package app.map;

/**
 * Adds a new point made at the map centre to those the map screen shows, and shows it with its
 * hint.
 */
class NewPointTask implements Runnable {
    private final MapScreen screen;
    final wmdev.geo.GeoPoint point;
    private final String hint;

    NewPointTask(MapScreen screen, wmdev.geo.GeoPoint point, String hint) {
        this.screen = screen;
        this.point = point;
        this.hint = hint;
    }

    public void run() {
        screen.touchHandler.addPoi(point);
        wmdev.ui.Alerts.show(wmdev.lang.Texts.newPoint, point.format() + hint);
        screen.repaint();
    }
}
