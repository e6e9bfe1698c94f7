/*
 * Exercises MapScreen on Robolectric. Each test sets up a MIDlet, an App in the app's files folder
 * and a vector engine registered with Navigator. It disables the shared position button, shows a
 * new screen at 480x800 and resumes the engine. Tests then open a vector map through Navigator and
 * drive the screen with taps, drags and keys. They check menu buttons, panels, hints, alerts,
 * route state, licence overlays and the viewport's arithmetic.
 */
package app.map;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Application;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ToolkitRunner;
import wmdev.apps.core.App;
import wmdev.apps.navigator.Navigator;
import wmdev.apps.route.RouteManager;
import wmdev.geo.GeoPoint;
import wmdev.ui.Button;
import wmdev.ui.UiManager;

@RunWith(ToolkitRunner.class)
public class MapScreenTest {
    private MapVtm engine;
    private MapScreen screen;

    @Before
    public void start() {
        Application context = RuntimeEnvironment.getApplication();
        new MIDlet(context);
        new App(context.getFilesDir().getPath());
        engine = new MapVtm(new wmdev.ui.LayerHost(context));
        Navigator.getInstance().setEngine(MapType.MAP_TYPE_VECTOR, engine);
        // posButton is static and shared between screens, so it is reset before each screen is
        // built.
        MapScreen.posButton.setEnabled(false);
        screen = new MapScreen();
        UiManager.show(screen);
        screen.setSize(480, 800);
        engine.onResume();
    }

    /**
     * Opens a vector map covering 47,8 to 48,9, centred at 47.5,8.5, then runs the main looper so
     * queued screen work happens before the checks.
     */
    private void openVectorMap() {
        MenuItem item = new MenuItem();
        item.min = new GeoPoint(47, 8, 0);
        item.max = new GeoPoint(48, 9, 0);
        assertTrue(Navigator.getInstance().openMap(item, new GeoPoint(47.5, 8.5, 0), MapType.MAP_TYPE_VECTOR));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buildsBarAndPanelsAndSelectsTheVectorButtonForAVectorMap() {
        // Before any map opens, button 0 is selected, buttons 2 and 3 and the position button are
        // disabled, and panels 2 and 6 are hidden.
        Button[] bar = screen.menuLayer.buttons;
        assertTrue(bar[0].isSelected());
        assertFalse(bar[2].isEnabled());
        assertFalse(bar[3].isEnabled());
        assertFalse(MapScreen.posButton.isEnabled());
        assertFalse(screen.mapPanel.isShown(2) || screen.mapPanel.isShown(6));
        assertSame(screen, Navigator.getInstance().getDisplay());

        // Opening the vector map moves the selection from button 0 to button 2, enables the
        // position button and shows panels 6 and 4.
        openVectorMap();
        assertSame(engine, screen.mapView);
        assertTrue(bar[2].isSelected());
        assertFalse(bar[0].isSelected());
        assertTrue(MapScreen.posButton.isEnabled());
        assertTrue(screen.mapPanel.isShown(6) && screen.mapPanel.isShown(4));
    }

    @Test
    public void tapOnControlAreaOpensPanelsAndSwallowsTheNextDrag() {
        // Without a map, a drag is not handled.
        assertFalse(screen.handleDrag(100, 300));
        openVectorMap();
        // A tap at 10,10 lies in the control area and opens both the map panel and the menu.
        assertTrue(screen.handleTap(10, 10));
        assertTrue(screen.mapPanel.isOpen());
        assertTrue(screen.menuLayer.isOpen());
        // The first drag after that tap returns false and leaves the panel open.
        assertFalse(screen.handleDrag(100, 300));
        assertTrue(screen.mapPanel.isOpen());
    }

    @Test
    public void tapOnPositionWithoutGpsShowsANewPointAtTheMapCentre() {
        openVectorMap();
        GeoPoint center = engine.getCenter();
        // A tap at the screen's centre, 240,400 of 480x800, without GPS shows the map centre's
        // formatted position in an alert.
        assertTrue(screen.handleTap(240, 400));
        ShadowLooper.idleMainLooper();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(center.format(), org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
    }

    @Test
    public void fireKeyTogglesTheCentreMessageAndProgressShowsPercent() {
        openVectorMap();
        // Key code -5, treated here as fire, shows the centre in hint slot 1 on the first press
        // and hides it on the second.
        assertTrue(screen.handleKeyPress(-5));
        assertTrue(screen.touchHandler.isMessageShown(1));
        assertEquals(engine.getCenter().formatShort(), screen.getHints(1)[0]);
        screen.handleKeyPress(-5);
        assertFalse(screen.touchHandler.isMessageShown(1));

        // Progress 42 turns the hint into the loading text followed by "(42%)".
        screen.setProgress(42);
        assertEquals(wmdev.lang.Texts.loading + "(42%)", screen.getHints(1)[0]);
    }

    @Test
    public void positionButtonStartsThenStopsTheRoute() {
        openVectorMap();
        Button position = screen.menuLayer.buttons[5];
        // Taps 5 pixels inside the button's top-left corner.
        int x = position.x + 5, y = position.y + 5;
        // The first tap only opens the menu; the second starts a route and the third stops it.
        screen.handleTap(x, y);
        assertTrue(screen.menuLayer.isOpen());
        screen.handleTap(x, y);
        assertTrue(RouteManager.getInstance().isActive());
        screen.handleTap(x, y);
        assertFalse(RouteManager.getInstance().isActive());
    }

    @Test
    public void threeDButtonAlertsWithoutALayerAndForALayerThatIsNoList() {
        screen.setMapView(engine, false);
        Button button = screen.menuLayer.buttons[1];
        // Tapped twice, as with the position button, whose first tap only opens the menu; pressing
        // 3D with no layer alerts noLayer.
        screen.handleTap(button.x + 5, button.y + 5);
        screen.handleTap(button.x + 5, button.y + 5);
        assertEquals(wmdev.lang.Texts.noLayer, org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        openVectorMap();
        // With the menu open, one tap is enough. A MenuItem, which is no ItemList, alerts
        // layerUnavailable and the engine stays in place.
        screen.handleTap(button.x + 5, button.y + 5);
        assertEquals(wmdev.lang.Texts.layerUnavailable, org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertSame(engine, screen.mapView);
    }

    @Test
    public void aLicenceBannerReplacesThePreviousOne() throws Exception {
        // overlayManager is private, so its overlay list is reached by reflection.
        java.lang.reflect.Field field = MapScreen.class.getDeclaredField("overlayManager");
        field.setAccessible(true);
        java.util.List<wmdev.ui.Layer> overlays = ((wmdev.ui.OverlayManager) field.get(screen)).overlays;
        // A second banner replaces the first instead of adding to it, leaving one overlay whose
        // first line reads "two".
        screen.setLicenseOverlay(new wmdev.license.BannerLine[]{new wmdev.license.BannerLine("one")}, "maker", true);
        screen.setLicenseOverlay(new wmdev.license.BannerLine[]{new wmdev.license.BannerLine("two")}, "maker", true);
        assertEquals(1, overlays.size());
        assertEquals("two", ((BannerLayer) overlays.get(0)).lines[0].text);
        // Null lines with false remove the banner entirely.
        screen.setLicenseOverlay(null, null, false);
        assertTrue(overlays.isEmpty());
    }

    @Test
    public void viewportClipsIntoOffsetsAndScalesZoomedPoints() {
        MapViewport view = screen.keyHandler;
        assertEquals(9, MapViewport.maxZoom);
        MapViewport.updateScreenSize(480, 800, new MapBounds(1000, 2000));
        // 5000 lies past the 2000 bound, so y is clipped. 1600 equals 2000 minus half of the 800
        // height, while x stays at 100.
        assertTrue(view.moveTo(100, 5000, true));
        assertTrue(MapViewport.clippedY);
        assertEquals(100, view.getScreenX());
        assertEquals(1600, MapViewport.getAnchoredY());
        view.setZoomLevel(2);
        int[] point = {300, 400};
        // Zoom 2 scales around the screen centre 240,400: (300-240)*2+240 = 360, and y 400 sits on
        // the centre, so it stays.
        view.transformPoint(point);
        assertArrayEquals(new int[]{360, 400}, point);
        // Resizing to 600x400 halves each side into the shared half sizes.
        view.resize(600, 400);
        assertEquals(300, MapViewport.halfWidth);
        assertEquals(200, MapViewport.halfHeight);
    }
}
