package wmdev.core;

/**
 * Shows a map entry again in the app's map view; currentState is the value of the entry it showed
 * last.
 */
public class MapManager {
    private static final MapManager instance = new MapManager();
    public static Object currentState;

    public static MapManager getInstance() {
        return MapManager.instance;
    }

    /**
     * Opens the entry's map again at the current centre, so the tiles of the range shown load anew.
     */
    public void update(final app.map.MenuItem map) {
        MapManager.currentState = map.value;
        final wmdev.ui.MapBase view = wmdev.apps.core.App.getInstance().getMapView();
        if (view != null) {
            view.setModel(map, view.getCenter());
        }
    }
}
