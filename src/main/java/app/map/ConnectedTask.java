package app.map;

class ConnectedTask implements Runnable {
	final MapScreen app;
	ConnectedTask(MapScreen app) {
		this.app = app;
	}
	/**
	 * The screen enters the session, its context handler sending over the session's connection.
	 */
	public void run() {
		app.setEventSink(wmdev.apps.navigator.Navigator.getInstance().getSession().getConnection());
		app.setSessionMode(true);
	}
}
