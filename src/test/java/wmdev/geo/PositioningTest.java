/*
 * Feeds simulated GPS fixes through Robolectric's LocationManager into a Positioning and checks
 * the texts of the statistics in a StatisticManager. The cases cover recording with and without a
 * user profile, standing still without altitude, turning positioning off, and a loaded track with
 * nothing recording.
 */
package wmdev.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.statistic.*;
import wmdev.apps.tracking.TrackManager;
import wmdev.apps.tracking.TrackingApp;
import wmdev.statistic.StatisticManager;
import wmdev.statistic.StatisticValue;
import wmdev.statistic.user.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class PositioningTest {
    private TrackManager tracks;
    private StatisticManager statistics;
    private LocationManager locationManager;

    @Before
    public void start() {
        this.tracks = new TrackingApp().getTrackManager();
        this.statistics = new StatisticManager();
        // The Positioning is built only for its effect; the reference is not kept.
        new Positioning(RuntimeEnvironment.getApplication());
        this.locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /**
     * metresNorth divided by the metres per degree of latitude moves the fix north of 50, 8. The
     * time and elapsed realtime advance together, the altitude is set only when given, and the
     * looper is idled so the fix is handled before the caller checks.
     */
    private void fix(final int seconds, final double metresNorth, final float speed, final Double altitude) {
        final Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(50.0 + metresNorth / 111194.92664455873);
        location.setLongitude(8.0);
        location.setSpeed(speed);
        location.setTime(1700000000000L + seconds * 1000L);
        location.setElapsedRealtimeNanos(seconds * 1000000000L);
        if (altitude != null) {
            location.setAltitude(altitude);
        }
        shadowOf(this.locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(final int key) {
        return this.statistics.getStatistic(key).getText();
    }

    @Test
    public void fixesWhileRecordingGiveTheStatistics() {
        final List<StatisticValue> changed = new ArrayList<StatisticValue>();
        this.statistics.addListener(changed::add);
        this.tracks.startRecording();
        // 104 m per 60 s is 1.733 m/s; times 3.6 that is 6.24 km/h, which shows as "6.2".
        final float speed = 104.0f / 60.0f;
        this.fix(0, 0.0, speed, 100.0);
        this.fix(60, 104.0, speed, 120.0);
        // Until a profile is set, the calorie statistic shows the placeholder and is never passed
        // to the listener.
        assertEquals("   --:--   ", this.text(CalorieStatistic.key));
        assertFalse(changed.contains(this.statistics.getStatistic(CalorieStatistic.key)));
        this.statistics.setUserSettings(new UserSettings(30, 175, 70, true, 0));
        this.fix(120, 208.0, speed, 90.0);
        this.fix(180, 312.0, speed, 110.0);
        // From 0 to 180 seconds is 03:00, and 60 / 6.2 = 9.68 minutes per km is 9:40.
        assertEquals("03:00", this.text(DurationStatistic.key));
        assertEquals("6.2", this.text(SpeedStatistic.key));
        assertEquals("6.2", this.text(SpeedAverageStatistic.key));
        assertEquals("6.2", this.text(SpeedMaxStatistic.key));
        assertEquals("9:40", this.text(PaceStatistic.key));
        // The four altitudes are 100, 120, 90 and 110, including the two fixes before the profile
        // was set, so the current height is 110, the lowest 90 and the highest 120.
        assertEquals("110", this.text(HeightStatistic.key));
        assertEquals("90", this.text(HeightMinStatistic.key));
        assertEquals("120", this.text(HeightMaxStatistic.key));
        // 3 minutes: 70 * 30 * 3 / 60 * 100 / 419 + 114 * 3 / 100
        assertEquals("28", this.text(CalorieStatistic.key));
        // Four fixes 104 m apart make 312 m.
        assertEquals(312, (int)Math.round(this.tracks.getRecordingTrack().summary.getLength()));
    }

    @Test
    public void standingStillWithoutAltitudeAndNothingRecording() {
        // 0.3 m/s would be 1.08 km/h, yet the speed shows 0.0. With no altitude the height shows
        // the placeholder, and no track is recording.
        this.fix(0, 0.0, 0.3f, null);
        this.fix(1, 0.0, 0.3f, null);
        assertEquals("0.0", this.text(SpeedStatistic.key));
        assertEquals("   --:--   ", this.text(HeightStatistic.key));
        assertNull(this.tracks.getRecordingTrack());
        // Once positioning is disabled, a 10 m/s fix leaves the speed at 0.0.
        Positioning.setEnabled(false);
        this.fix(2, 50.0, 10.0f, 300.0);
        assertEquals("0.0", this.text(SpeedStatistic.key));
    }

    @Test
    public void loadedTrackWithNothingRecording() {
        final wmdev.track.Track track = new wmdev.track.Track();
        // The points lie 0, 300.5 and 500.5 m north, at 0, 100 and 200 s, with speeds 3, 5 and 2
        // m/s.
        track.add(new LocationFix(new GeoPoint(50.0, 8.0, 200.0f), 3.0f, 0L));
        track.add(new LocationFix(new GeoPoint(50.0 + 300.5 / 111194.92664455873, 8.0, 250.0f), 5.0f, 100000L));
        track.add(new LocationFix(new GeoPoint(50.0 + 500.5 / 111194.92664455873, 8.0, 180.0f), 2.0f, 200000L));
        this.tracks.setLoadedTrack(track);
        this.fix(0, 290.0, 0.0f, null);
        // 200 s is 03:20 and 500.5 m is 0.5 km. 500.5 / 200 = 2.5 m/s is 9.0 km/h, and the top
        // speed of 5 m/s is 18.0 km/h.
        assertEquals("03:20", this.text(DurationStatistic.key));
        assertEquals("0.5", this.text(DistanceStatistic.key));
        assertEquals("9.0", this.text(SpeedAverageStatistic.key));
        assertEquals("18.0", this.text(SpeedMaxStatistic.key));
        assertEquals("180", this.text(HeightMinStatistic.key));
        assertEquals("250", this.text(HeightMaxStatistic.key));
        // After a second fix at 290 m, the distance to the end is 500.5 - 290 = 210.5 m, which
        // shows as 0.2.
        this.fix(1, 290.0, 0.0f, null);
        assertEquals("0.2", this.text(DistanceEndStatistic.key));
        // Starting a recording puts the height maximum back to the placeholder.
        this.tracks.startRecording();
        assertEquals("   --:--   ", this.text(HeightMaxStatistic.key));
    }
}
