package app.map;

class ConnectionLostTask implements Runnable {
	final MapScreen app;
	ConnectionLostTask(MapScreen app, wmdev.connection.Connection connection) {
		this.app = app;
	}
	/**
	 * The screen leaves the session and tells that the NMS connection was lost.
	 */
	public void run() {
		app.setEventSink(null);
		app.setSessionMode(false);
		wmdev.ui.Dialogs.alert("NMS", wmdev.lang.Texts.connectionLost);
	}
}
