/*
 * Keeps the opened and saved tracks. open reads the file before adding it, so a read that throws
 * leaves the list and the current track unchanged.
 */
package wmdev.track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import wmdev.apps.core.OpenMode;

/**
 * The app's tracks: those opened and those saved after recording.
 */
public class TrackList {
    public final List<TrackInfo> tracks = new ArrayList<>();
    public TrackInfo current;

    public void open(final TrackInfo track, final boolean current, final OpenMode mode) throws IOException {
        track.read();
        this.tracks.add(track);
        if (current) {
            this.current = track;
        }
    }

    public void trackSaved(final TrackInfo track) {
        // TrackInfo does not override equals, so this check is by identity: the same object is
        // added only once.
        if (!this.tracks.contains(track)) {
            this.tracks.add(track);
        }
    }
}
