package wmdev.apps.tracking;

import wmdev.track.Track;

/**
 * The recording track, the track loaded for viewing and the last track recorded.
 */
public class TrackManager {
    private Track recordingTrack;
    private Track loadedTrack;
    private Track lastTrack;

    public Track getRecordingTrack() {
        return this.recordingTrack;
    }

    public Track getLoadedTrack() {
        return this.loadedTrack;
    }

    public Track getLastTrack() {
        return this.lastTrack;
    }

    public void setLoadedTrack(final Track track) {
        this.loadedTrack = track;
    }

    /**
     * A new recording starts the statistics afresh.
     */
    public void startRecording() {
        this.recordingTrack = new Track();
        wmdev.statistic.StatisticRegistry.getInstance().reset();
    }

    public void stopRecording() {
        if (this.recordingTrack != null) {
            this.lastTrack = this.recordingTrack;
            this.recordingTrack = null;
        }
    }
}
