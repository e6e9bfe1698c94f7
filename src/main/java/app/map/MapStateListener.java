package app.map;

class MapStateListener implements javax.microedition.lcdui.CommandListener {
	javax.microedition.lcdui.Displayable ec;
	final MapScreen view;
	final MenuItem state;
	final javax.microedition.lcdui.TextBox source;
	MapStateListener(MapScreen it, MenuItem mi, javax.microedition.lcdui.TextBox p) {
		this.view = it;
		state = mi;
		source = p;
		// screen to return to once a command was chosen
		ec = wmdev.ui.Ui.display().getCurrent();
	}
	/**
	 * Both branches return to the screen captured at construction; only OK first updates the view
	 * and stores source.getString() in the menu item.
	 */
	public void commandAction(javax.microedition.lcdui.Command cmd, javax.microedition.lcdui.Displayable d) {
		if (cmd == wmdev.ui.Dialogs.OK) {
			view.update(false);
			state.setValue(source.getString());
			wmdev.ui.Ui.display().setCurrent(ec);
		} else
			wmdev.ui.Ui.display().setCurrent(ec);
	}
}
