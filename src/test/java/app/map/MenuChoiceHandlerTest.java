/*
 * Drives the NMS menus of a MapScreen against a local NmsPeer: which saved setups are listed, what
 * choosing an entry does, the connect, send and disconnect session and the loss of the peer, and
 * the swap of the position menu during navigation. start stores settings that point at the peer
 * and hold three setup entries, registers a MapVtm as the vector engine and shows a 480x800
 * screen. stop closes the peer and turns NMS off again. texts joins the shown entry texts with
 * '|', so a whole menu compares as one string.
 */
package app.map;

import static org.junit.Assert.*;

import android.app.Application;

import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ToolkitRunner;
import peer.NmsPeer;
import wmdev.apps.core.App;
import wmdev.apps.navigator.Navigator;
import wmdev.geo.GeoPoint;
import wmdev.lang.Texts;
import wmdev.ui.Menu;
import wmdev.ui.MenuEntry;
import wmdev.ui.UiManager;
import wmdev.util.Settings;

@RunWith(ToolkitRunner.class)
public class MenuChoiceHandlerTest {
    private NmsPeer peer;
    private MapVtm engine;
    private MapScreen screen;

    @Before
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        new MIDlet(context);
        new App(context.getFilesDir().getPath());
        peer = new NmsPeer(0);
        Settings settings = Settings.getInstance();
        settings.put("use NMS", "true");
        settings.put("nms server", "127.0.0.1:" + peer.getPort());
        // nms.1 has non-numeric coordinates and nms.3 is empty, so Harbour is the only setup the
        // first test expects to be listed.
        settings.put("nms.1", "Broken;true;north;east");
        settings.put("nms.2", "Harbour;true;53.5;10.0");
        settings.put("nms.3", "");
        engine = new MapVtm(new wmdev.ui.LayerHost(context));
        Navigator.getInstance().setEngine(MapType.MAP_TYPE_VECTOR, engine);
        screen = new MapScreen();
        screen.setSize(480, 800);
        UiManager.show(screen);
    }

    @After
    public void stop() throws Exception {
        peer.close();
        Settings.getInstance().put("use NMS", "false");
    }

    private static String texts(Menu menu) {
        StringBuilder texts = new StringBuilder();
        for (MenuEntry entry : menu.getShown())
            texts.append(entry.text).append('|');
        return texts.toString();
    }

    private static String lastAlert() {
        // Runs posted tasks first, so an alert raised on the main looper is shown before its
        // message is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsValidSetupsOrThePlaceholderThenTheFixedEntries() {
        // Button 5 of the map panel carries the NMS menu.
        Menu nms = (Menu) screen.mapPanel.getButton(5).getMenu();
        assertTrue(nms instanceof MenuChoiceHandler);
        assertTrue(screen.mapPanel.isShown(5));
        assertEquals("Harbour|" + Texts.nmsEntry + "|" + Texts.nmsFile + "|", texts(nms));

        // With Harbour's second field set to false it is no longer listed; the rebuild reuses the
        // same menu object and shows the noNmsSetup placeholder.
        Settings.getInstance().put("nms.2", "Harbour;false;53.5;10.0");
        screen.buildNmsMenu();
        assertSame(nms, screen.mapPanel.getButton(5).getMenu());
        assertEquals(Texts.noNmsSetup + "|" + Texts.nmsEntry + "|" + Texts.nmsFile + "|", texts(nms));
    }

    @Test
    public void choicesClearTheTargetAlertWithoutPositionAndSearchToTheSetup() throws Exception {
        MenuChoiceHandler nms = (MenuChoiceHandler) screen.mapPanel.getButton(5).getMenu();
        List<MenuEntry> rows = nms.getShown();
        wmdev.nav.Navigator navigator = wmdev.nav.Navigator.getInstance();
        navigator.setTarget(new GeoPoint(1, 2, 0));
        // The third shown entry, nmsFile, clears the navigator's target.
        nms.onChoice(true, rows.get(2), 2);
        assertNull(navigator.getTarget());

        // The engine is set but not resumed, so GuardedCommand is disabled and choosing Harbour
        // raises the noPosition alert.
        screen.setMapView(engine, false);
        assertFalse(new GuardedCommand(screen, 1, "", "", false, null).isEnabled());
        nms.onChoice(true, rows.get(0), 0);
        assertEquals(wmdev.lang.Strings.noPosition, lastAlert());

        engine.onResume();
        MenuItem item = new MenuItem();
        item.min = new GeoPoint(53, 9.5, 0);
        item.max = new GeoPoint(54, 10.5, 0);
        // Opening a map spanning 53..54 by 9.5..10.5 at 53.6, 10 gives a position near Harbour.
        assertTrue(Navigator.getInstance().openMap(item, new GeoPoint(53.6, 10, 0), MapType.MAP_TYPE_VECTOR));
        ShadowLooper.idleMainLooper();
        nms.onChoice(true, rows.get(0), 0);
        // The choice is handled in the background, and the screen's listener going back to the
        // default listener marks the end.
        UseTest.await(() -> screen.listener == wmdev.ui.Ui.defaultListener);
        // The target takes Harbour's latitude, and the distance equals the start-to-target
        // distance within 1e-3.
        assertEquals(53.5, navigator.getTarget().getLatitude(), 1e-9);
        assertEquals(navigator.getStart().distanceTo(navigator.getTarget()), navigator.getDistance(), 1e-3);
    }

    @Test
    public void sessionConnectsSendsDownloadsAndLosesThePeer() throws Exception {
        Menu menu = (Menu) screen.mapPanel.getMenuButton().getMenu();
        screen.onAction(Texts.connect);
        // Connecting is asynchronous, so this keeps asking for the context until the latest alert
        // reads connected.
        UseTest.await(() -> {
            screen.onAction(Texts.context);
            return Texts.connected.equals(lastAlert());
        });
        menu.rebuild();
        // When connected, the main menu ends with details, send, disconnect and context.
        assertTrue(texts(menu).endsWith(Texts.details + "|" + Texts.send + "|" + Texts.disconnect + "|" + Texts.context + "|"));

        wmdev.nav.Navigator.getInstance().setStart(new GeoPoint(48.1, 11.6, 0));
        screen.onAction(Texts.send);
        // Sending with a start point set delivers exactly one setup to the peer.
        UseTest.await(() -> peer.getSetups().size() == 1);
        screen.startDownload(new GeoPoint(48, 11.5, 0));
        Menu nms = (Menu) screen.mapPanel.getButton(5).getMenu();
        // After startDownload the NMS menu starts with positionTitle and holds three entries.
        UseTest.await(() -> texts(nms).startsWith(Texts.positionTitle + "|"));
        assertEquals(3, nms.getShown().size());

        peer.close();
        // Closing the peer must switch the menu to connect and offline and raise connectionLost;
        // this is polled, because the loss is noticed in the background.
        UseTest.await(() -> {
            menu.rebuild();
            return texts(menu).endsWith(Texts.details + "|" + Texts.connect + "|" + Texts.offline + "|" + Texts.context + "|")
                && Texts.connectionLost.equals(lastAlert());
        });
    }

    @Test
    public void navigationSwapsAndRestoresThePositionMenu() {
        ToolbarButton position = screen.mapPanel.getPositionButton();
        Object saved = position.getMenu();
        // Navigation puts a menu with a noFile entry on the position button.
        screen.setNavigation(true, null, null);
        assertNotNull(((Menu) position.getMenu()).getEntry(Texts.noFile));
        screen.mapPanel.hidePanel(5, 1);
        // Ending navigation restores the saved menu object and shows panel 5 again, even after
        // hidePanel.
        screen.setNavigation(false, null, null);
        assertSame(saved, position.getMenu());
        assertTrue(screen.mapPanel.isShown(5));
    }
}
