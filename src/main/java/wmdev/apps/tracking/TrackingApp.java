/*
 * Gives lazy access to one shared tracking app, which owns its TrackManager.
 */
package wmdev.apps.tracking;

public class TrackingApp {
    private static TrackingApp instance;
    private final TrackManager trackManager;

    public TrackingApp() {
        this.trackManager = new TrackManager();
        // The constructor records itself, so getInstance only has to construct; constructing again
        // replaces the shared instance.
        TrackingApp.instance = this;
    }

    public static TrackingApp getInstance() {
        if (TrackingApp.instance == null) {
            new TrackingApp();
        }
        return TrackingApp.instance;
    }

    public TrackManager getTrackManager() {
        return this.trackManager;
    }
}
