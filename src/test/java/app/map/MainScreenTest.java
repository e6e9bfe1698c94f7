/*
 * Drives MainScreen end to end on Robolectric. Each test builds a fresh App in a temporary folder,
 * a vector map engine, positioning and a track recorder. It then fires screen commands and checks
 * tracks, files, prompts, map lists and what the display shows. Work that commands hand to
 * Scheduler's single worker or to the main looper is drained by settle() before results are
 * checked. The @After step cancels the screen's timer and drains once more.
 */
package app.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.microedition.midlet.MIDlet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.ToolkitRunner;
import wmdev.apps.core.App;
import wmdev.apps.navigator.Navigator;
import wmdev.geo.GeoPoint;
import wmdev.track.TrackInfo;
import wmdev.track.TrackPoint;
import wmdev.ui.Ui;

@RunWith(ToolkitRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MapVtm engine;
    private MainScreen screen;

    @Before
    public void build() {
        Application context = RuntimeEnvironment.getApplication();
        new MIDlet(context);
        App app = new App(folder.getRoot().getPath());
        engine = new MapVtm(new wmdev.ui.LayerHost(context));
        engine.onResume();
        Navigator.getInstance().setEngine(MapType.MAP_TYPE_2D, engine);
        screen = new MainScreen(engine, new wmdev.geo.Positioning(context), new wmdev.track.TrackRecorder(app.getPath("tracks")));
        // Finished tracks are reported to the App's track list, which the recording test reads
        // back.
        screen.trackListener = app.getTracks();
        // Tests compare Ui.display().getCurrent() with this screen to see that prompts and
        // choosers returned to it.
        Ui.display().setCurrent(screen);
    }

    /**
     * Runs three rounds, because a worker job may post to the main looper and a main-looper task
     * may submit another job. Each round waits for an empty job, which on the single worker
     * finishes only after every job queued before it. It then runs all tasks due on the main
     * looper.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            wmdev.util.Scheduler.execute(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes each atlas text as maps/<id>/atlas.mf, where the part before the first ';' names the
     * folder and each '|' becomes a line break. It adds an empty low/map.mf, loads the maps and
     * returns the default list's maps. E.g. "a;A;;vt;1;low;;;50,8,51,9|k;v;1;50,8,51,9" gives
     * folder maps/a and a two-line manifest.
     */
    private ItemList[] install(String... atlases) throws Exception {
        for (String atlas : atlases) {
            File map = new File(folder.getRoot(), "maps/" + atlas.substring(0, atlas.indexOf(';')));
            new File(map, "low").mkdirs();
            Files.write(new File(map, "atlas.mf").toPath(), atlas.replace('|', '\n').getBytes());
            new File(map, "low/map.mf").createNewFile();
        }
        ItemList.loadMaps(7, new StringBuffer());
        return ItemList.getDefault().getMaps();
    }

    @Test
    public void stoppedRecordingIsSavedReportedAndShown() throws Exception {
        // The first tracking command turns the locator on and starts a track.
        screen.commandAction(MainScreen.trackingCommand, screen);
        assertTrue(screen.locator.isActive());
        TrackInfo track = screen.recorder.getTrack();
        Location location = new Location("gps");
        location.setLatitude(50.1);
        location.setLongitude(8.2);
        location.setAltitude(100);
        // One fix at 50.1, 8.2 and altitude 100 goes straight to the locator, bypassing real
        // positioning.
        screen.locator.onLocationChanged(location);
        screen.commandAction(MainScreen.trackingCommand, screen);
        assertFalse(screen.locator.isActive());
        // Saving and reporting the stopped track are checked only after settle has drained the
        // worker and the main looper.
        settle();
        assertEquals(Arrays.asList(track), App.getInstance().getTracks().tracks);
        assertEquals(4, track.getState());
        // The recorder already holds a different track without a file, while the saved track's
        // file is read below.
        assertNull(screen.recorder.getTrack().getFile());
        // The file holds one latitude;longitude;altitude line per point.
        assertEquals(Arrays.asList("50.1;8.2;100.0"), Files.readAllLines(new File(track.getFile()).toPath()));
        // After the save, the info bar is visible, the locator is on again and the map's track
        // overlay starts with the recorded point.
        assertTrue(screen.infoBar.visible);
        assertTrue(screen.locator.isActive());
        assertEquals(50.1, engine.getTrackOverlay().getPoint(0).getLatitude(), 0);
    }

    @Test
    public void testTrackPromptMakesFolderAndEnds() {
        // The test-track command opens a Prompt. Confirming it with SELECT_COMMAND must create the
        // toursearch folder in the app root and return to MainScreen.
        screen.commandAction(MainScreen.testTrackCommand, screen);
        Prompt prompt = (Prompt) Ui.display().getCurrent();
        prompt.commandAction(Ui.SELECT_COMMAND, prompt);
        assertTrue(new File(folder.getRoot(), "toursearch").isDirectory());
        assertSame(screen, Ui.display().getCurrent());
    }

    @Test
    public void pointsAppendedAndInsertedShowInOrder() throws Exception {
        // The engine gets a map bounded by 47,8 and 48,9 and centred at 47.5,8.5, so its centre is
        // known when the point is added.
        MenuItem map = new MenuItem();
        map.min = new GeoPoint(47, 8, 0);
        map.max = new GeoPoint(48, 9, 0);
        engine.setModel(map, new GeoPoint(47.5, 8.5, 0));
        MapCommand entry = screen.showTrack(new TrackInfo(folder.newFile().getPath()), false);
        settle();
        // Adds a point from the map centre, as the check on the second shown point expects.
        screen.commandAction(MainScreen.addPointCommand, screen);
        settle();
        GeoPoint center = engine.getCenter();
        // Inserts the point (1,2) at index 0, so the overlay must list it ahead of the centre
        // point.
        new ApplyTrackTask(entry, entry.target.track, new TrackPoint(new GeoPoint(1, 2, 0)), 0).execute();
        wmdev.util.ItemList shown = engine.getTrackOverlay().getPoints();
        assertEquals(1, ((GeoPoint) shown.get(0)).getLatitude(), 0);
        assertEquals(center.getLatitude(), ((GeoPoint) shown.get(1)).getLatitude(), 1e-9);
    }

    @Test
    public void chooserTakesTheOnlyOrBestListAndOffersRowsOtherwise() throws Exception {
        // By the points used below, 51.5,9.5 lies only inside B's last field 50,8,52,10, while
        // 50.5,8.5 lies inside both lists' fields.
        ItemList[] lists = install("a;A;;vt;1;low;;;50,8,51,9|k;v;1;50,8,51,9", "b;B;;vt,3d;1;low;;;50,8,52,10");
        // The order of the returned lists is not relied on: a is picked by its name "A" and b is
        // the other one.
        ItemList a = lists[lists[0].name.equals("A") ? 0 : 1], b = lists[lists[0] == a ? 1 : 0];
        MapChooser chooser = new MapChooser();
        // With no preferred list and a point only B covers, B is applied to the engine without
        // showing a chooser.
        chooser.setItems(new GeoPoint(51.5, 9.5, 0), null);
        chooser.refreshItems();
        assertSame(b, engine.getLayer());
        // Given A as the preferred list at a point both cover, A is applied.
        chooser.setItems(new GeoPoint(50.5, 8.5, 0), a);
        chooser.refreshItems();
        assertSame(a, engine.getLayer());
        engine.setModel(b, new GeoPoint(50.5, 8.5, 0));
        settle();
        // The maps command, opened while B is loaded, shows two rows and preselects the row
        // "3d.B".
        screen.commandAction(MainScreen.mapsCommand, screen);
        settle();
        chooser = (MapChooser) Ui.display().getCurrent();
        assertEquals(2, chooser.rows.size());
        assertEquals(chooser.rows.indexOf("3d.B"), chooser.getSelectedIndex());
        // Choosing row A applies A and returns to MainScreen.
        chooser.setSelectedIndex(chooser.rows.indexOf("A"), true);
        chooser.commandAction(Ui.SELECT_COMMAND, chooser);
        assertSame(a, engine.getLayer());
        assertSame(screen, Ui.display().getCurrent());
    }

    @Test
    public void activatingPartlyLoadedListShowsItsLevelsAndComesBack() throws Exception {
        // The atlas names two levels, low and high, but install created only low.
        engine.setModel(install("a;A;;vt;1;low,high;;;50,8,51,9")[0], null);
        // Activating asks for confirmation first. Confirming sets the info bar busy and shows
        // ActivateItemTask until settle lets it finish.
        screen.commandAction(MainScreen.activateCommand, screen);
        Prompt prompt = (Prompt) Ui.display().getCurrent();
        prompt.commandAction(Ui.SELECT_COMMAND, prompt);
        assertTrue(screen.infoBar.busy);
        assertTrue(Ui.display().getCurrent() instanceof ActivateItemTask);
        settle();
        // Afterwards the screen's items are the list's first level alone.
        assertEquals(Arrays.asList(screen.list.levels[0]), screen.items);
        assertFalse(screen.infoBar.busy);
        assertSame(screen, Ui.display().getCurrent());
    }

    @Test
    public void timedTracking() {
        App.getInstance().ready = true;
        // With 8 as its second argument, one run turns the locator on. With 2, the first run turns
        // it off and the second starts the animator.
        new PeriodicTask(screen, 8, 100000, 5).run();
        assertTrue(screen.locator.isActive());
        PeriodicTask repeating = new PeriodicTask(screen, 2, 100000, 5);
        repeating.run();
        assertFalse(screen.locator.isActive());
        repeating.run();
        assertTrue(screen.animator.isRunning());
    }

    @After
    public void stop() throws Exception {
        // The timer is cancelled before the final drain, so none of its tasks run after this test.
        screen.timer.cancel();
        settle();
    }
}
