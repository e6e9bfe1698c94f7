/*
 * Turns each GPS fix into a LocationFix and passes it on in a fixed order: first the recording
 * track if one exists, then the statistic registry with type 0, then the consumers in the order
 * they were added. The constructor stores itself as the one static instance and starts updates at
 * once. So setEnabled does nothing before a Positioning is built, and afterwards acts on the
 * latest one.
 */
package wmdev.geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Fixes from the GPS provider: each is appended to the recording track, handed to the statistic
 * registry and then to the listeners.
 */
public class Positioning implements LocationListener {
    private static Positioning instance;
    private static int mode;
    private final LocationManager locationManager;
    private final List<Consumer<LocationFix>> listeners;
    /**
     * Starts true because the constructor already requests updates.
     */
    private boolean active = true;

    public Positioning(final Context context) {
        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        this.listeners = new ArrayList<Consumer<LocationFix>>();
        Positioning.instance = this;
        Positioning.setEnabled(true);
    }

    /**
     * Starts or stops the GPS updates of the running positioning.
     */
    public static void setEnabled(final boolean enabled) {
        if (Positioning.instance == null) {
            return;
        }
        if (!enabled) {
            Positioning.instance.locationManager.removeUpdates(Positioning.instance);
            return;
        }
        try {
            // Asks for fixes about every 1000 ms with no minimum distance; delivery on the main
            // looper runs onLocationChanged on the UI thread.
            Positioning.instance.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0f, Positioning.instance, android.os.Looper.getMainLooper());
        }
        catch (final SecurityException e) {
            // Without location permission no updates are registered, and the failure is only
            // logged.
            wmdev.log.Logger.error("no location permission: " + e.getMessage());
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean active) {
        this.active = active;
        Positioning.setEnabled(active);
        // Keeps the navigator's GPS flag in step with the update requests.
        wmdev.apps.navigator.Navigator.getInstance().setGpsActive(active);
    }

    public static void setMode(final int mode) {
        Positioning.mode = mode;
    }

    public void addListener(final Consumer<LocationFix> listener) {
        this.listeners.add(listener);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // NaN marks a missing altitude, which AltitudeFilter rejects.
        final float altitude = location.hasAltitude() ? (float)location.getAltitude() : Float.NaN;
        final LocationFix fix = new LocationFix(new GeoPoint(location.getLatitude(), location.getLongitude(), altitude), location.getSpeed(), location.getTime());
        final wmdev.track.Track track = wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().getRecordingTrack();
        if (track != null) {
            track.add(fix);
        }
        wmdev.statistic.StatisticRegistry.getInstance().update(fix, 0);
        for (final Consumer<LocationFix> listener : this.listeners) {
            listener.accept(fix);
        }
    }
}
