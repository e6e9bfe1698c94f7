package wmdev.track;

import java.io.IOException;

import wmdev.geo.GeoPoint;

/**
 * Records positions into a new track file in its folder, along with the statistics' recording
 * track; until a recording starts, and after a reset, its track has no file.
 */
public class TrackRecorder {
    private final String folder;
    private TrackInfo track = new TrackInfo(null);
    private boolean recording;

    public TrackRecorder(final String folder) {
        this.folder = folder;
    }

    public TrackInfo getTrack() {
        return this.track;
    }

    public void start() {
        this.track = new TrackInfo(this.folder + System.currentTimeMillis() + ".trk");
        this.recording = true;
        wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().startRecording();
    }

    public void add(final GeoPoint position) {
        if (this.recording) {
            this.track.append(new TrackPoint(position));
        }
    }

    public void stop() {
        this.recording = false;
        wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().stopRecording();
        try {
            this.track.save();
        }
        catch (final IOException e) {
            wmdev.util.Log.error("save " + this.track.getFile(), e);
        }
    }

    public void reset() {
        this.track = new TrackInfo(null);
    }
}
