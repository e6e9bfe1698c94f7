/*
 * Starts MainActivity over two vector maps written into the app's maps folder, then checks through
 * simulated GPS fixes, key events and log output that the map engine's own code runs. The cases
 * are tile queries against the map database, the direction arrow easing and rendering, the 3D
 * engine loading an icon, and soft keys opening the map panel. start writes both maps before the
 * activity is built; fix feeds one location and lets two seconds of main-looper time pass; layer
 * finds the first map layer of a given class.
 */
package app.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.multisource.MultiSourceDatabaseTest;
import org.oscim.multisource.QueryResult;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import wmdev.geo.MapState;

/**
 * The app as started, over two installed maps (latitudes 10..20, longitudes 10..20 and 20..30),
 * runs its own code from the stand-ins' calls. Native graphics give it StartTest's sandbox, apart
 * from the tests whose map screens, left without a map, still take the fixes.
 */
@RunWith(app.ToolkitRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandInCallsTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        File maps = new File(RuntimeEnvironment.getApplication().getFilesDir(), "maps");
        // For west 10 and 20, each map gets a .map file and an atlas.mf whose last field is the
        // bounds 10,west,20,west+10.
        for (int west : new int[] {10, 20}) {
            MultiSourceDatabaseTest.writeMap(new File(maps, "vt" + west + "/" + west + ".map"), west);
            Files.write(new File(maps, "vt" + west + "/atlas.mf").toPath(),
                ("vt" + west + ";M;;vt;1;vt;;;10," + west + ",20," + (west + 10)).getBytes());
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void fix(int second, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both time stamps grow with the given second, so successive fixes are spaced in time and
        // arrive in order.
        location.setTime(1700000000000L + second * 1000L);
        location.setElapsedRealtimeNanos(second * 1000000000L);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        // Two seconds of looper time let the fix reach the engine before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private <T> T layer(Class<T> type) {
        // Returns the first layer of the type, or null if none is on the map.
        for (Object layer : ((org.oscim.map.Map) activity.engine.getMap()).layers())
            if (type.isInstance(layer))
                return type.cast(layer);
        return null;
    }

    @Test
    public void fixesQueryTheMapDatabaseForTheTilesInView() {
        org.oscim.layers.tile.vector.VectorTileLayer tiles = layer(org.oscim.layers.tile.vector.VectorTileLayer.class);
        // A fix at 18, 12 lies inside the vt10 map, so the tile query succeeds with elements; a
        // fix at 50, 8 lies outside both maps and fails with none.
        fix(0, 18, 12);
        assertEquals(QueryResult.SUCCESS, tiles.result);
        assertTrue(tiles.elements > 0);
        fix(10, 50, 8);
        assertEquals(QueryResult.FAILED, tiles.result);
        assertEquals(0, tiles.elements);
    }

    @Test
    public void theArrowEasesTowardTheHeadingFrameByFrame() throws Exception {
        // The arrow is the renderer of the GenericLayer, and its private heading field is read by
        // reflection.
        DirectionArrowLayer arrow = (DirectionArrowLayer) layer(org.oscim.layers.GenericLayer.class).renderer;
        Field heading = DirectionArrowLayer.class.getDeclaredField("heading");
        heading.setAccessible(true);
        // Following and the heading are static state, so both are reset in finally for later
        // tests.
        MapScreen.posButton.setFlag(2);
        MapState.setHeading(90);
        try {
            fix(0, 18, 12);
            fix(10, 18.01, 12);
            // After two fixes the heading lies strictly between 0 and 90, so it eases toward 90
            // rather than jumping there.
            assertTrue(heading.getFloat(arrow) > 0 && heading.getFloat(arrow) < 90);
            // after set-up, only a render binds a texture
            org.oscim.renderer.GLState.texture = 0;
            fix(20, 18.02, 12);
            // A texture bound after the next fix shows that a render ran.
            assertNotEquals(0, org.oscim.renderer.GLState.texture);
        } finally {
            MapScreen.posButton.clearFlag(2);
            MapState.setHeading(0);
        }
    }

    @Test
    public void the3dEngineAsksForTheShownTilesPathAndIcon() {
        assertTrue(activity.mapScreen.switchTo3D());
        ShadowLooper.idleMainLooper();
        boolean loaded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wmdev"))
            loaded |= item.msg.startsWith("load byte icon") && item.throwable.getMessage().contains("/maps/3d/");
        assertTrue(loaded);
    }

    @Test
    public void softKeysReachTheMapScreen() {
        for (int key : new int[] {KeyEvent.KEYCODE_SOFT_LEFT, KeyEvent.KEYCODE_SOFT_RIGHT}) {
            // Each soft key starts from a closed panel, so each key alone must open it.
            activity.mapScreen.mapPanel.setOpen(false);
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            assertTrue(activity.mapScreen.mapPanel.isOpen());
        }
    }
}
