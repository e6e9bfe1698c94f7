/*
 * Runs the whole app under Robolectric with native graphics and uses it the way a person would.
 * Each test writes a settings file, and sometimes maps, a track or a map server, under the app's
 * files directory. It then builds MainActivity and feeds touches to the display view and clicks to
 * the options menu. It checks the current screen, the menus, the layers and the pixels drawn.
 * start and stop reset static state between tests, tap and press work out screen positions, and
 * await polls while running posted work on the main looper.
 */
package app.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import wmdev.apps.core.App;
import wmdev.ui.Ui;
import wmdev.util.Settings;

/**
 * The app used from its start: touches on the window, the options menu, the settings file and
 * installed maps.
 */
@RunWith(app.ToolkitRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UseTest {
    /**
     * Settings, installed maps, the test track and the map server's files are all written under
     * this directory.
     */
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();
    private MainActivity activity;
    private View display;
    private long downTime;

    /**
     * Parent folders are created first, so nested paths such as maps/<dir>/vt1/map.mf can be
     * written; an existing file is overwritten.
     */
    private void write(String path, String text) throws Exception {
        File file = new File(files, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /** A map of the catalogue with its atlas.mf and its one level "vt1" installed. */
    private void install(String line) throws Exception {
        // The folder is the line's first field, up to the first ';': "vtalps;Alps;..." gives
        // maps/vtalps/atlas.mf holding the whole line, plus an empty maps/vtalps/vt1/map.mf.
        write("maps/" + line.substring(0, line.indexOf(';')) + "/atlas.mf", line);
        write("maps/" + line.substring(0, line.indexOf(';')) + "/vt1/map.mf", "");
    }

    private void start(String settings) throws Exception {
        // stop runs first: it cancels the timer of a previous activity and clears the Settings
        // instance. The route manager and position button flags 2 and 64 are static, so they are
        // also reset before the new settings are written.
        stop();
        wmdev.apps.route.RouteManager.getInstance().stop();
        MapScreen.posButton.clearFlag(2 | 64);
        write("settings", settings);
        // setup() runs create, start, resume and visible; idling the main looper then runs the
        // work they posted before the display view is taken.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        display = Ui.display().view;
    }

    /**
     * Also runs after every test. Setting the private static "instance" of Settings to null
     * through reflection means the next start does not inherit the previous test's Settings
     * object.
     */
    @After
    public void stop() throws Exception {
        if (activity != null)
            activity.mainScreen.timer.cancel();
        java.lang.reflect.Field instance = Settings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, and idles the main looper between checks
     * so results posted from background threads are handled; the last assert fails the test if the
     * condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Each DOWN records a new downTime, and later events reuse it; time is the event's offset from
     * that down, and the metaState is 0.
     */
    private void touch(int action, int x, int y, long time) {
        if (action == MotionEvent.ACTION_DOWN)
            downTime = SystemClock.uptimeMillis();
        display.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + time, action, x, y, 0));
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        // The UP comes 50 ms after the DOWN at the same point, and the looper is idled so the
        // tap's effects are visible to the caller.
        touch(MotionEvent.ACTION_UP, x, y, 50);
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the bar's button, opening the bar first. */
    private void press(int button) {
        if (!activity.mapScreen.menuLayer.isOpen())
            tap(display.getWidth() * (2 * button + 1) / 12, display.getHeight() - 10);
        tap(display.getWidth() * (2 * button + 1) / 12, display.getHeight() - 10);
    }

    /**
     * Finds a single window pixel whose colour equals the image's pixel at its horizontal centre,
     * row 2, and stops at the first match.
     */
    private static boolean shows(android.graphics.Bitmap window, String image) {
        android.graphics.Bitmap art = wmdev.util.Images.load(image).bitmap;
        for (int y = 0; y < window.getHeight(); y++)
            for (int x = 0; x < window.getWidth(); x++)
                if (window.getPixel(x, y) == art.getPixel(art.getWidth() / 2, 2))
                    return true;
        return false;
    }

    /**
     * getDeclaredField looks only at the owner's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void followModeFlingHintAndLongPress() throws Exception {
        // Button 5 turns on flag 2 of the position button, and a sideways drag must turn it off
        // again and move the map.
        start("");
        press(5);
        assertTrue(MapScreen.posButton.hasFlag(2));
        // A 150 pixel drag to the right in three events, each 10 ms apart.
        touch(MotionEvent.ACTION_DOWN, 50, 150, 0);
        touch(MotionEvent.ACTION_MOVE, 100, 150, 10);
        touch(MotionEvent.ACTION_UP, 200, 150, 20);
        ShadowLooper.idleMainLooper();
        assertFalse(MapScreen.posButton.hasFlag(2));
        double longitude = activity.engine.getCenter().getLongitude();
        assertNotEquals(0, longitude, 1e-6);
        // The touch handler's stored position must match the engine's new centre.
        assertEquals(longitude, ((wmdev.geo.GeoPoint) field(activity.mapScreen.touchHandler, "position")).getLongitude(), 1e-9);

        // Location permission is granted only after the drag. The DOWN is then held for one second
        // of looper time with no UP, which gives a long press; its first action must be
        // longPressAction.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        activity.engine.permissionHelper.check();
        touch(MotionEvent.ACTION_DOWN, 60, 160, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(wmdev.lang.Strings.longPressAction, activity.engine.permissionHelper.getActions(1)[0]);
    }

    @Test
    public void activatingWithoutAListChangesNothing() throws Exception {
        start("");
        // Menu item 3 followed by a tap on the first row, with no list loaded, must leave
        // mainScreen current and its info bar not busy.
        shadowOf(activity).clickMenuItem(3);
        tap(10, 5);
        assertSame(activity.mainScreen, Ui.display().getCurrent());
        assertFalse(activity.mainScreen.infoBar.busy);
    }

    @Test
    public void destinationStartsNavigationAndTheLastRowEndsIt() throws Exception {
        // Port 0 lets the peer pick a free port, which getPort reports. Each settings line is
        // key=value, and keys such as "use NMS" carry an escaped space. One stored NMS entry named
        // Harbour is given.
        peer.NmsPeer peer = new peer.NmsPeer(0);
        start("use\\ NMS=true\nnms\\ server=127.0.0.1:" + peer.getPort() + "\nnms.1=Harbour;true;53.5;10.0\n");
        // The position menu is kept so the test can check that it returns once navigation ends.
        wmdev.ui.Menu positionMenu = (wmdev.ui.Menu) MapScreen.posButton.getMenu();
        press(5);
        tap(10, 10);
        // Rows are PanelManager.rowHeight tall: y = 3 * rowHeight + 5 is just inside the fourth
        // row, and y = 5 is inside the first.
        tap(10, 3 * PanelManager.rowHeight + 5);
        tap(10, 5);
        await(() -> MapScreen.posButton.getMenu() instanceof NavigationMenu);
        // While navigating, the position button carries a NavigationMenu and the green layer holds
        // two points.
        assertEquals(2, activity.engine.greenLayer.points.size());
        // a second destination while navigating
        wmdev.util.RouteOptions first = activity.mapScreen.routeOptions;
        press(5);
        tap(10, 10);
        tap(10, 3 * PanelManager.rowHeight + 5);
        tap(10, 5);
        // A second destination must replace the route options object, so the test waits for the
        // reference to change.
        await(() -> activity.mapScreen.routeOptions != first);
        tap(10, 10);
        tap(10, 3 * PanelManager.rowHeight + 5);
        // The row at index 2 of the same menu ends navigation, so the position menu comes back and
        // the green points are cleared.
        tap(10, 2 * PanelManager.rowHeight + 5);
        ShadowLooper.idleMainLooper();
        assertSame(positionMenu, MapScreen.posButton.getMenu());
        assertTrue(activity.engine.greenLayer.points.isEmpty());
        peer.close();
    }

    @Test
    public void trackingTellsTheMapScreenOfTheGps() throws Exception {
        start("");
        wmdev.external.ExternalDataSource source = wmdev.external.ExternalDataSource.getInstance();
        // The source's listener stays null while the locator is active; only menu item 0 sets it
        // to the map screen.
        await(() -> activity.mainScreen.locator.isActive());
        assertNull(field(source, "listener"));
        shadowOf(activity).clickMenuItem(0);
        assertSame(activity.mapScreen, field(source, "listener"));
    }

    @Test
    public void logoBeforeTheEngineStartsAndABannerForUnpaidMaps() throws Exception {
        // Only create() runs, so the engine is not started yet. The view is laid out and drawn at
        // 320 by 480 pixels by hand, and the logo must appear in the drawing.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Ui.display().view.layout(0, 0, 320, 480);
        android.graphics.Bitmap window = android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888);
        Ui.display().view.draw(new android.graphics.Canvas(window));
        assertTrue(shows(window, "l_logo.png"));

        // The two maps differ only in their names, folders and seventh field: the paid one has
        // "shop.paid" there and the free one leaves it empty.
        install("vtpaid;Paid;;vt;1;vt1;shop.paid;Paid map;47,8,48,9");
        install("vtfree;Free;;vt;1;vt1;;Free map;47,8,48,9");

        // With the paid map as the last map, a banner layer exists and its first line is the paid
        // map's title. Opening the free map must remove the banner.
        start("last\\ map=vtpaid\n");
        Object paid = field(activity.mapScreen, "bannerLayer");
        assertEquals("Paid map", ((BannerLayer) paid).lines[0].text);
        // The free map is picked by its folder, so the order returned by getMaps does not matter.
        wmdev.apps.navigator.Navigator.getInstance().openMap(ItemList.getDefault().getMaps()[0].dir.equals("vtfree")
            ? ItemList.getDefault().getMaps()[0] : ItemList.getDefault().getMaps()[1], null, MapType.MAP_TYPE_2D);
        assertNull(field(activity.mapScreen, "bannerLayer"));
    }

    @Test
    public void layersListsTheMapsInView() throws Exception {
        install("vtalps;Alps;;vt;1;vt1;;Alps;47,8,48,9");
        start("");
        tap(10, 10);
        tap(10, 5);
        tap(10, 5);
        // The dialog that lists the maps in view is titled with the one installed map, Alps.
        assertEquals("Alps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void tenMinutesGiveTheProfilesCalories() throws Exception {
        // The profile is age 30, height 175 and weight 70, and the test waits until tracking has a
        // recording track.
        start("age=30\nheight=175\nweight=70\n");
        await(() -> wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getRecordingTrack() != null);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        for (int second : new int[] {0, 600}) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(50);
            location.setLongitude(8);
            // Both the wall-clock time and the elapsed realtime advance by 600 seconds between the
            // two fixes at the same place.
            location.setTime(1700000000000L + second * 1000L);
            location.setElapsedRealtimeNanos(second * 1000000000L);
            shadowOf(manager).simulateLocation(location);
            ShadowLooper.idleMainLooper();
        }
        // 70 * 30 * 10 / 60 * 100 / 419 + 114 * 10 / 100
        assertEquals("94", wmdev.statistic.StatisticRegistry.getInstance().getStatistic(app.statistic.CalorieStatistic.key).getText());
    }

    @Test
    public void theTestTrackShowsItsInfoBarWhosePressOpensItAgain() throws Exception {
        // The test track holds one line of three fields separated by semicolons.
        write("toursearch/map/test.trk", "50.1;8.2;100.0\n");
        start("");
        shadowOf(activity).clickMenuItem(1);
        tap(10, 5);
        ShadowLooper.idleMainLooper();
        android.graphics.Bitmap window = android.graphics.Bitmap.createBitmap(display.getWidth(), display.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        display.draw(new android.graphics.Canvas(window));
        // Once the track is opened, the pixel at the right edge just below the bar top must have
        // the bar colour 0xff303030. A DOWN inside the bar must then show message 1.
        assertEquals(0xff303030, window.getPixel(display.getWidth() - 1, activity.mainScreen.getBarTop() + 1));
        touch(MotionEvent.ACTION_DOWN, 100, activity.mainScreen.getBarTop() + 5, 0);
        assertTrue(activity.mapScreen.touchHandler.isMessageShown(1));
    }

    @Test
    public void anActivatedListIsOpenedAndTheVectorButtonReturnsFrom3D() throws Exception {
        // After menu item 3 and a tap on the first row, the opened list has the one installed map
        // and becomes the engine's layer.
        install("vtalps;Alps;;vt;1;vt1;;Alps;47,8,48,9");
        start("");
        shadowOf(activity).clickMenuItem(3);
        tap(10, 5);
        await(() -> activity.mainScreen.items != null && Ui.display().getCurrent() == activity.mainScreen);
        assertEquals(1, activity.mainScreen.items.size());
        assertSame(activity.mainScreen.list, activity.engine.getLayer());
        press(1);
        // Button 1 switches the map view to a MapController, and button 2 switches it back to the
        // engine. The map menu's details entry must stay enabled afterwards.
        assertTrue(App.getInstance().getMapView() instanceof MapController);
        press(2);
        assertSame(activity.engine, App.getInstance().getMapView());
        assertTrue(((wmdev.ui.Menu) activity.mapScreen.mapPanel.getMenuButton().getMenu()).getEntry(wmdev.lang.Texts.details).isEnabled());
    }

    @Test
    public void selectedDownloadRowsStayReadableAndADownloadedMapIsServedAtOnce() throws Exception {
        // Each pass serves one map from the local server: the vt10 map covers longitudes 10 to 20
        // and the vt20 map covers 20 to 30, both at latitudes 10 to 20.
        for (int west : new int[] {10, 20}) {
            String line = "vt" + west + ";M" + west + ";;vt;1;vt1;;Map;10," + west + ",20," + (west + 10);
            // On the second pass the existing maps.list is read and the new line is appended, so
            // the list ends with both lines.
            write("server/maps.list", (west == 20 ? new String(Files.readAllBytes(new File(files, "server/maps.list").toPath())) : "") + line + "\n");
            write("server/data/vt" + west + "/atlas.mf", line);
            write("server/data/vt" + west + "/vt1/map.mf", "Level: 2");
            org.oscim.multisource.MultiSourceDatabaseTest.writeMap(new File(files, "server/data/vt" + west + "/vt1/vt1.map"), west);
        }
        // Port 0 lets the server pick a free port; the settings then point the map server at it
        // with map type vt.
        com.sun.net.httpserver.HttpServer server = mapserver.MapServer.start(new File(files, "server"), 0);
        start("map\\ server=http://127.0.0.1:" + server.getAddress().getPort() + "/\nmap\\ type=vt\n");
        shadowOf(activity).clickMenuItem(-1);
        MapUpdater updater = (MapUpdater) Ui.display().getCurrent();
        // Menu item -1 opens the MapUpdater, and the test waits for both listed maps and their
        // rows.
        await(() -> updater.items.size() == 2 && updater.rows.length == 2);
        tap(10, 5);
        // Both rows are selected. Each row's middle line must then contain at least one pure black
        // pixel, so the text stays readable over the selection colour.
        tap(10, DownloadList.LINE + 5);
        android.graphics.Bitmap window = android.graphics.Bitmap.createBitmap(display.getWidth(), display.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        display.draw(new android.graphics.Canvas(window));
        for (int row = 0; row < 2; row++) {
            boolean text = false;
            for (int x = 0; x < window.getWidth(); x++)
                text |= window.getPixel(x, row * DownloadList.LINE + DownloadList.LINE / 2) == 0xff000000;
            assertTrue(text);
        }
        shadowOf(activity).clickMenuItem(0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && wmdev.lang.Texts.downloadFinished.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // With the server stopped, a fix at latitude 18, longitude 12 lies on the downloaded vt10
        // map, where writeMap placed its POI. Every vector tile layer must still report SUCCESS,
        // which shows the map is served from the downloaded copy.
        server.stop(0);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(18);
        location.setLongitude(12);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Object layer : ((org.oscim.map.Map) activity.engine.getMap()).layers())
            if (layer instanceof org.oscim.layers.tile.vector.VectorTileLayer)
                assertEquals(org.oscim.multisource.QueryResult.SUCCESS, ((org.oscim.layers.tile.vector.VectorTileLayer) layer).result);
    }

    @Test
    public void aFailedListLoadSaysSo() throws Exception {
        // Binding port 0 and closing the socket leaves a port with nothing listening, so loading
        // the list fails. The only item is then a StringItem starting with downloadFailed.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        start("map\\ server=http://127.0.0.1:" + closed.getLocalPort() + "/\n");
        shadowOf(activity).clickMenuItem(-1);
        MapUpdater updater = (MapUpdater) Ui.display().getCurrent();
        await(() -> ((javax.microedition.lcdui.StringItem) updater.items.get(0)).text.startsWith(wmdev.lang.Texts.downloadFailed));
        assertEquals(1, updater.items.size());
    }
}
