/*
 * Checks that a loaded track's highest and lowest altitudes are each reported once to listeners on
 * the first update and keep their values after the next update.
 */
package app.statistic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wmdev.apps.tracking.TrackingApp;
import wmdev.geo.GeoPoint;
import wmdev.geo.LocationFix;
import wmdev.statistic.StatisticManager;
import wmdev.statistic.StatisticValue;
import wmdev.track.Track;

@RunWith(RobolectricTestRunner.class)
public class HeightStatisticTest {
    @Test
    public void aLoadedTracksHighestAndLowestPointsStayAfterTheNextUpdate() {
        StatisticManager manager = new StatisticManager();
        Track track = new Track();
        // The two fixes, 1000 ms apart, have altitudes 120 and 80.
        track.add(new LocationFix(new GeoPoint(50, 8, 120), 0, 0));
        track.add(new LocationFix(new GeoPoint(50, 8.1, 80), 0, 1000));
        new TrackingApp().getTrackManager().setLoadedTrack(track);
        List<StatisticValue> changed = new ArrayList<>();
        manager.addListener(changed::add);

        manager.update(null, 0);
        // Out of everything the first update reports, exactly two must be the height maximum and
        // minimum.
        assertEquals(2, changed.stream().filter(s -> s instanceof HeightMaxStatistic || s instanceof HeightMinStatistic).count());
        manager.update(null, 0);
        // The second update must not reset the values taken from the loaded track.
        assertEquals(120, manager.getStatistic(HeightMaxStatistic.key).getValue());
        assertEquals(80, manager.getStatistic(HeightMinStatistic.key).getValue());
    }
}
