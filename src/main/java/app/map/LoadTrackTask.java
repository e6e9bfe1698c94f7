package app.map;

class LoadTrackTask extends wmdev.util.BackgroundTask {
	final MapCommand command;
	LoadTrackTask(MapCommand command) {
		this.command = command;
	}
	public void work() throws Exception {
		command.target.track.read();
	}
	/**
	 * Hides the progress; a loaded track is the statistics' loaded track and is selected, a failure
	 * shown as the entry's message.
	 */
	public void finish() {
		wmdev.ui.Ui.showProgress(false, null);
		if (error == null) {
			wmdev.track.Track loaded = new wmdev.track.Track();
			for (wmdev.track.TrackPoint point : command.target.track.points)
				loaded.add(new wmdev.geo.LocationFix(point.point, 0, 0));
			wmdev.apps.tracking.TrackingApp.getInstance().getTrackManager().setLoadedTrack(loaded);
			command.setSelected(true);
		}
		else
			command.showMessage(error.getMessage());
	}
}
