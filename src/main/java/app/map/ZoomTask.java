package app.map;

/**
 * Zooms the map in once after the delay plus up to randomFactor milliseconds, unless cancelled.
 */
class ZoomTask extends java.util.TimerTask {
    private final MapScreen screen;

    ZoomTask(MapScreen screen, int delay, int randomFactor, int cause) {
        this.screen = screen;
        screen.refreshTimer.schedule(this, delay + (long) (Math.random() * randomFactor));
    }

    public void run() {
        wmdev.util.UiThread.post(() -> {
            screen.zoomTimer = null;
            if (screen.mapView instanceof wmdev.apps.core.MapEngine) {
                ((wmdev.apps.core.MapEngine) screen.mapView).zoomIn();
            }
            screen.repaint();
        });
    }
}
