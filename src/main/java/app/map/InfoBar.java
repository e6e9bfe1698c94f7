package app.map;

/**
 * The bar over the map that tells of the selected entry: its text, its action and whether work is
 * under way.
 */
class InfoBar {
	boolean busy, visible;
	String text;
	Runnable action;
	void setBusy(boolean busy) {
		this.busy = busy;
	}
	void show(boolean visible, String text, Runnable action) {
		this.visible = visible;
		this.text = text;
		this.action = action;
	}
	void setText(String text, int timeout) {
		this.text = text;
	}
}
