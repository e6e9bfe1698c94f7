package app.map;

/**
 * Waits until the map is ready, then ends the loading message unless a percentage is shown.
 */
class ProgressThread extends Thread {
    private final MapScreen screen;

    ProgressThread(MapScreen screen) {
        this.screen = screen;
    }

    public void run() {
        try {
            screen.waitForMap();
        }
        catch (InterruptedException e) {
            return;
        }
        screen.loadingFlag = false;
        if (!screen.progressShown) {
            screen.showMessage(null, 1);
        }
        screen.repaint();
    }
}
