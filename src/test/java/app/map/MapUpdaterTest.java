/*
 * Runs MapUpdater against a local map server started over a temporary folder holding a three-map
 * list and map files. The tests check the rows, info texts and progress bars it builds, the files
 * it downloads into the app's maps folder, and the alerts for success, a missing file, lack of
 * space and a non-2xx status. Each test calls load first: it builds the activity, the App with a
 * map engine showing current, and the server address setting, then waits for the updater's list to
 * fill. alert waits for a dialog newer than the one it last returned.
 */
package app.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import javax.microedition.lcdui.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import wmdev.apps.core.App;
import wmdev.lang.Texts;
import wmdev.ui.Ui;
import wmdev.util.Settings;

@RunWith(app.ToolkitRunner.class)
public class MapUpdaterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started in load and stopped in stop after each test; because it is started on port 0, each
     * test gets its own free port.
     */
    private com.sun.net.httpserver.HttpServer server;
    private AlertDialog shown;
    /**
     * Model shown by the engine; it has the same id as the server's vt_city map, and the download
     * test expects its name to change from Old to City.
     */
    private final ItemList current = new ItemList("vt_city;Old;;vt;1;z10;;;0,0,1,1");

    private void write(String path, Object content) throws Exception {
        // All written files go under server/ in the temporary folder, which is the root the map
        // server is started on.
        File file = new File(folder.getRoot(), "server/" + path);
        file.getParentFile().mkdirs();
        // Strings are stored as their bytes; any other content must be a byte array, or the cast
        // throws.
        Files.write(file.toPath(), content instanceof String ? ((String) content).getBytes() : (byte[]) content);
    }

    /** The list of the server with three maps, loaded as the app loads it. */
    private MapUpdater load(boolean withAllFiles) throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new javax.microedition.midlet.MIDlet(activity);
        // Each entry is a semicolon-separated record, matching the atlas.mf written for it; the
        // third entry gets no files on the server, and its row is expected to report
        // notEnoughSpace.
        String[] maps = {"vt_city;City;eu;vt 2d;1;z10,z12;;Vector;47,7,48,8", "pk_land;Land;eu;2d;1;z8,z9;land;Tiles;46,6,49,9",
                "big;Big;eu;2d;2000000000;z8;;Large;40,0,50,10"};
        write("maps.list", "eu;Europe\n" + String.join("\n", maps));
        write("data/vt_city/atlas.mf", maps[0]);
        write("data/vt_city/z10/map.mf", "Level: 10");
        write("data/vt_city/z10/z10.map", new byte[500000]);
        write("data/vt_city/z12/map.mf", "Level: 12");
        // Without the z12 map file, downloading vt_city fails with a 404 for that file's URL,
        // which missingFileLeavesNoAtlasAndShowsTheUrl checks.
        if (withAllFiles)
            write("data/vt_city/z12/z12.map", new byte[500000]);
        write("data/pk_land/atlas.mf", maps[1]);
        write("data/pk_land/z8/map.mf", "Level: 8");
        write("data/pk_land/z8/z8.pk", new byte[1000000]);
        // pk_land's z9 manifest has no .pk file next to it, and the download test asserts that
        // z9.pk is never created.
        write("data/pk_land/z9/map.mf", "Virtual");
        server = mapserver.MapServer.start(new File(folder.getRoot(), "server"), 0);
        App app = new App(folder.getRoot() + "/app");
        app.ready = true;
        MapVtm engine = new MapVtm(new wmdev.ui.LayerHost(activity));
        engine.setModel(current, null);
        app.setMapView(engine);
        // The port is read back from the running server, so the settings URL points at whatever
        // port it chose.
        Settings.getInstance().put("map server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // A pk_land folder already exists in the app's maps directory before the list loads, and
        // pk_land's row is then expected to start with partialDownload.
        new File(app.getPath("maps"), "pk_land").mkdirs();
        MapUpdater updater = new MapUpdater();
        // The list fills in the background, so this polls up to 500 times at 10 ms (about 5 s)
        // until there are four items: the region label and three map rows.
        for (int i = 0; i < 500 && updater.items.size() < 4; i++)
            Thread.sleep(10);
        return updater;
    }

    private String alert() throws Exception {
        // Polls up to 1000 times at 10 ms, idling the main looper each time so posted dialogs get
        // shown, until the latest dialog differs from the last one returned.
        for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == shown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Remembering the dialog makes the next call wait for a newer one instead of returning the
        // same message again.
        shown = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(shown).getMessage().toString();
    }

    @After
    public void stop() {
        // server stays null when load failed before starting it, so there is nothing to stop.
        if (server != null)
            server.stop(0);
    }

    @Test
    public void listsAndDownloadsTheSelectedMaps() throws Exception {
        MapUpdater updater = load(true);
        assertEquals("Europe", ((javax.microedition.lcdui.LabelItem) updater.items.get(0)).text);
        assertEquals(4, updater.items.size());
        // Two 500000-byte map files give the City row its "1 MB" label, and it needs no info line.
        assertEquals("City(1 MB)", updater.rows[0].label);
        assertNull(updater.rows[0].info);
        assertEquals(Texts.partialDownload + "\n" + Texts.productNotPurchased + "\n" + Texts.licenseRequired, updater.rows[1].info);
        assertEquals(Texts.notEnoughSpace, updater.rows[2].info);

        // Taps one pixel into the second and third lines select the City and Land rows, as the
        // downloaded files below show; the first line holds the region label.
        updater.pointerReleased(0, DownloadList.LINE + 1);
        updater.pointerReleased(0, 2 * DownloadList.LINE + 1);
        updater.commandAction(DownloadList.downloadCommand, updater);
        assertEquals(Texts.downloadFinished, alert());
        String maps = App.getInstance().getPath("maps");
        for (String file : new String[] {"vt_city/atlas.mf", "vt_city/z10/map.mf", "vt_city/z10/z10.map", "vt_city/z12/map.mf",
                "vt_city/z12/z12.map", "pk_land/atlas.mf", "pk_land/z8/map.mf", "pk_land/z8/z8.pk", "pk_land/z9/map.mf"})
            assertTrue(file, new File(maps + file).exists());
        // z9's manifest is downloaded, but no map file is created for it.
        assertFalse(new File(maps + "pk_land/z9/z9.pk").exists());
        // Both selected rows end at 100 once their downloads finish.
        assertEquals(100, updater.progressBars[0].value);
        assertEquals(100, updater.progressBars[1].value);
        // The default list now holds the two downloaded maps, vt_city and pk_land.
        assertEquals(2, ItemList.getDefault().getMaps().length);
        assertEquals("City", current.name);
        assertEquals("vt_city", Settings.getInstance().get("last map"));

        // While a list is shown after a download, Cancel first asks a question; selecting in that
        // list confirms and sets cancelled.
        updater.commandAction(DownloadList.cancelCommand, updater);
        List question = (List) Ui.display().getCurrent();
        question.listener.commandAction(Ui.SELECT_COMMAND, question);
        assertTrue(updater.cancelled);
    }

    @Test
    public void missingFileLeavesNoAtlasAndShowsTheUrl() throws Exception {
        MapUpdater updater = load(false);
        Ui.display().setCurrent(updater);
        // With nothing to confirm, Cancel goes straight back to the screen shown before the
        // updater.
        updater.commandAction(DownloadList.cancelCommand, updater);
        assertSame(updater.previous, Ui.display().getCurrent());

        // Selecting only the Big row gives insufficientSpace, so the size check raises its alert
        // before any file request.
        updater.rows[2].selected = true;
        updater.commandAction(DownloadList.downloadCommand, updater);
        assertEquals(Texts.insufficientSpace, alert());
        updater.rows[2].selected = false;
        updater.rows[0].selected = true;
        updater.commandAction(DownloadList.downloadCommand, updater);
        // The error text is httpError, the status 404, a colon and the full URL of the missing
        // file.
        assertEquals(Texts.httpError + "404:" + updater.rootDir + "data/vt_city/z12/z12.map", alert());
        // After a failed file, atlas.mf is not written, while files fetched before the failure
        // stay on disk.
        assertFalse(new File(App.getInstance().getPath("maps") + "vt_city/atlas.mf").exists());
        assertTrue(new File(App.getInstance().getPath("maps") + "vt_city/z10/map.mf").exists());
    }

    @Test
    public void statusOutside2xxThrowsWithTheUrl() throws Exception {
        // 299 is still inside 2xx, so this call must return without throwing.
        MapUpdater.throwForStatus("u", 299);
        try {
            MapUpdater.throwForStatus("u", 503);
            fail();
        } catch (Exception e) {
            // 503 maps to the serviceUnavailable text, followed by a colon and the URL passed in.
            assertEquals(Texts.serviceUnavailable + ":u", e.getMessage());
        }
    }
}
