/*
 * Starts MainActivity with native graphics and checks that the app comes up over a running map
 * engine, draws three toolbar images near the bottom of the window, follows two GPS fixes and
 * shows a speed statistic. shows scans the window bitmap for an exact pixel color, and fix feeds
 * one fix at longitude 8 with speed 5, then lets two seconds of main-looper time pass.
 */
package app.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.statistic.SpeedStatistic;
import wmdev.statistic.StatisticRegistry;
import wmdev.ui.Ui;
import wmdev.ui.UiManager;

@RunWith(app.ToolkitRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static boolean shows(Bitmap bitmap, int color) {
        // Only the bottom 60 pixel rows are scanned, which is where the images are expected.
        for (int y = bitmap.getHeight() - 60; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    private static void fix(LocationManager manager, int second, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(8.0);
        location.setSpeed(5);
        location.setTime(1700000000000L + second * 1000L);
        location.setElapsedRealtimeNanos(second * 1000000000L);
        shadowOf(manager).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void theAppComesUpOverTheMapEngineAndFollowsFixes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.engine.isRunning());
        org.oscim.android.AndroidMap map = (org.oscim.android.AndroidMap) activity.engine.getMap();
        assertFalse(map.layers().isEmpty());
        // The display shows the main screen while the UI manager's current screen is the map
        // screen.
        assertSame(activity.mainScreen, Ui.display().getCurrent());
        assertSame(activity.mapScreen, UiManager.current());

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (String art : new String[] {"stat.png", "pos.png", "d_3d.png"}) {
            Bitmap image = wmdev.util.Images.load(art).bitmap;
            // Each image is sampled at its middle column, second row from the top, and counts as
            // drawn if that exact color appears in the bottom strip.
            assertTrue(art, shows(bitmap, image.getPixel(image.getWidth() / 2, 2)));
        }

        // tracking comes on in the background: the locator, then the recording track
        for (int i = 0; i < 50 && wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getRecordingTrack() == null; i++)
            Thread.sleep(100);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        fix(manager, 0, 50.0);
        // The map centers on each fix's latitude.
        assertEquals(50.0, map.getMapPosition().getLatitude(), 1e-6);
        fix(manager, 10, 50.001);
        assertEquals(50.001, map.getMapPosition().getLatitude(), 1e-6);
        // After the two fixes 10 seconds apart, the speed statistic is expected to read "22.5".
        assertEquals("22.5", StatisticRegistry.getInstance().getStatistic(SpeedStatistic.key).getText());
    }
}
