package app.map;

class DownloadCallback extends MapRefreshTask {
	DownloadCallback(MapScreen app) {
		super(app);
	}
	/**
	 * The NMS menu lists the downloaded setups before the menu screen shows again.
	 */
	public void done() {
		app.buildNmsMenu();
		super.done();
	}
}
