package wmdev.apps.navigator;

import java.util.EnumMap;
import java.util.Map;

import app.map.MapContext;
import app.map.MapType;
import app.map.MenuItem;
import wmdev.geo.GeoPoint;
import wmdev.ui.MapBase;

/**
 * Opens maps in the engine for their type and hands them to the registered display, with a licence
 * banner for a map whose products are unpaid or whose licence is refused; tells the display of
 * navigation and of the GPS.
 */
public class Navigator {
    private static final Navigator navigator = new Navigator();
    private final Map<MapType, MapBase> engines = new EnumMap<>(MapType.class);
    private final wmdev.ui.Menu menu = new wmdev.ui.Menu();
    private final wmdev.nms.Session session = new wmdev.nms.Session();
    private MapDisplay display;

    public static Navigator getInstance() {
        return Navigator.navigator;
    }

    public static void register(MapDisplay display) {
        Navigator.navigator.display = display;
    }

    public MapDisplay getDisplay() {
        return this.display;
    }

    public void setEngine(MapType type, MapBase engine) {
        this.engines.put(type, engine);
    }

    public wmdev.ui.Menu getMenu() {
        return this.menu;
    }

    public wmdev.nms.Session getSession() {
        return this.session;
    }

    public String getProperty(String name) {
        return "SdkVersion".equals(name) ? String.valueOf(android.os.Build.VERSION.SDK_INT) : null;
    }

    /**
     * The engine of the type becomes the app's running map view.
     *
     * @return false when no engine shows the type or the engine refuses the map
     */
    public boolean openMap(MenuItem item, GeoPoint center, MapType type) {
        MapBase engine = this.engines.get(type);
        if (engine == null || !engine.setModel(item, center)) {
            return false;
        }
        MapBase shown = wmdev.apps.core.App.getInstance().getMapView();
        if (shown != null && shown != engine) {
            shown.pauseIfRunning();
            wmdev.apps.core.App.getInstance().setMapView(engine);
            engine.onResume();
        }
        if (this.display != null) {
            this.display.setMapView(engine, false);
            final boolean locked = item instanceof app.map.ItemList && app.map.MapUpdater.buildLicenseMessage((app.map.ItemList) item) != null;
            this.display.setLicenseOverlay(locked ? new wmdev.license.BannerLine[] {new wmdev.license.BannerLine(((app.map.ItemList) item).description)} : null,
                locked ? item.name : null, locked);
        }
        return true;
    }

    /**
     * Navigation started along the route (the file followed, or null, and the route options), or
     * stopped with route null: the running engine shows the route meanwhile, and the display is told.
     */
    public void setNavigation(final wmdev.overlay.MapOverlay route, final String file, final wmdev.util.RouteOptions options) {
        final MapBase shown = wmdev.apps.core.App.getInstance().getMapView();
        if (shown != null) {
            shown.setRoute(route);
        }
        if (shown instanceof app.map.MapVtm) {
            ((app.map.MapVtm) shown).centerOn(shown.getCenter());
        }
        if (this.display instanceof NavigationListener) {
            ((NavigationListener) this.display).setNavigation(route != null, file, options);
        }
    }

    public void setGpsActive(final boolean active) {
        if (this.display instanceof NavigationListener) {
            ((NavigationListener) this.display).setGpsActive(active);
        }
    }

    /**
     * Lets the user choose a map for the app's map centre.
     */
    public void showMapChooser() {
        MapContext map = wmdev.apps.core.App.getInstance().getMapView();
        app.map.MapChooser chooser = new app.map.MapChooser();
        chooser.setItems(map == null ? null : map.getCenter(), null);
        chooser.refreshItems();
    }
}
