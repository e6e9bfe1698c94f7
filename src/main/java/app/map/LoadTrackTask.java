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
	 * Hides the progress; a loaded track is selected, a failure shown as the entry's message.
	 */
	public void finish() {
		wmdev.ui.Ui.showProgress(false, null);
		if (error == null)
			command.setSelected(true);
		else
			command.showMessage(error.getMessage());
	}
}
