/*
 * Map command for a track entry. Opening shows a loading progress and runs a LoadTrackTask either
 * in the background or later on the UI thread. Selecting or deselecting sets the overlay's
 * visibility for the target and the locator's activity, and shows or hides the info bar with an
 * InfoAction.
 */
package app.map;

class TrackSelectTask extends MapCommand {
	final MainScreen screen;
	TrackSelectTask(MainScreen d, ListSource ls, TrackRef t, int[] i) {
		super(ls, t, i);
		this.screen = d;
	}
	@Override
	public void open(boolean i) {
		LoadTrackTask task = new LoadTrackTask(this);
		wmdev.ui.Ui.showProgress(true, wmdev.lang.Strings.loading + "...");
		if (i) {
			screen.runInBackground(task);
		} else
			wmdev.ui.Ui.runLater(task);
	}
	@Override
	public void setSelected(boolean i) {
		super.setSelected(i);
		if (screen.overlay != null)
			screen.overlay.setVisible(target, i);
		// Deselecting does not collapse the entry; only selecting expands it.
		if (i)
			setExpanded(true);
		screen.locator.setActive(i);
		screen.infoBar.show(i, null, new InfoAction(this));
	}
	@Override
	public void showMessage(String url) {
		// Messages go to the info bar, with -1 passed as setText's second argument.
		screen.infoBar.setText(url, -1);
	}
}
