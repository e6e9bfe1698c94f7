package wmdev.apps.core;

import wmdev.track.TrackList;
import wmdev.ui.MapBase;

/**
 * The app core: its folder, whether it is ready, its tracks and its map view.
 */
public class App {
    private static App instance;
    private final String folder;
    private final TrackList tracks = new TrackList();
    private MapBase mapView;
    public boolean ready;

    public App(final String folder) {
        this.folder = folder.endsWith("/") ? folder : folder + "/";
        App.instance = this;
    }

    public static App getInstance() {
        return App.instance;
    }

    public static boolean isReady() {
        return App.instance != null && App.instance.ready;
    }

    /**
     * "app" is the app folder itself, any other name a folder in it; both end with "/".
     */
    public String getPath(final String name) {
        return "app".equals(name) ? this.folder : this.folder + name + "/";
    }

    public TrackList getTracks() {
        return this.tracks;
    }

    public MapBase getMapView() {
        return this.mapView;
    }

    public void setMapView(final MapBase mapView) {
        this.mapView = mapView;
    }
}
