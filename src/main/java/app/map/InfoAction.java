package app.map;

class InfoAction implements Runnable {
	final MapCommand command;
	InfoAction(MapCommand command) {
		this.command = command;
	}
	/**
	 * Pressing the info bar of an entry opens it again.
	 */
	public void run() {
		command.open(true);
	}
}
