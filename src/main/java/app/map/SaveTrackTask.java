/*
 * Named task that, when the recorder's track has a file, stops recording, reports the track to the
 * listener if it was modified, sets its state to 4 and resets the recorder.
 */
package app.map;

import wmdev.track.TrackInfo;

class SaveTrackTask extends wmdev.util.NamedTask {
	final MainScreen screen;
	final Runnable onDone;

	SaveTrackTask(MainScreen screen, String n, Runnable r) {
		super(n);
		this.screen = screen;
		onDone = r;
	}
	public void perform() {
		try {
			TrackInfo track = screen.recorder.getTrack();
			if (track.getFile() != null) {
				screen.recorder.stop();
				if (track.modified && screen.trackListener != null)
					screen.trackListener.trackSaved(track);
				track.setState(4);
				screen.recorder.reset();
			}
		} finally {
			if (onDone != null)
				wmdev.ui.Ui.runLater(onDone);
		}
	}
}
