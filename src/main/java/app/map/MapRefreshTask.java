/*
 * Callback that, when done, resets the menu screen's listener to the default one and shows that
 * screen.
 */
package app.map;

class MapRefreshTask extends wmdev.ui.Callback {
	final MapScreen app;
	MapRefreshTask(MapScreen app) {
		this.app = app;
	}
	public void done() {
		app.menuScreen.setListener(wmdev.ui.Ui.defaultListener);
		wmdev.ui.Ui.display().setCurrent(app.menuScreen);
	}
}
