package app.map;

class MapStateListener implements javax.microedition.nqy2.qkk {
	javax.microedition.nqy2.d5cl ec;
	final MapScreen view;
	final MenuItem state;
	final javax.microedition.nqy2.fzca source;
	MapStateListener(MapScreen it, MenuItem mi, javax.microedition.nqy2.fzca p) {
		this.view = it;
		state = mi;
		source = p;
		// screen to return to once a command was chosen
		ec = wmdev.ui.Ui.display().ges8();
	}
	/**
	 * Both branches return to the screen captured at construction; only OK first updates the view
	 * and stores source.b_() in the menu item.
	 */
	public void ges8(javax.microedition.nqy2.av5z cmd, javax.microedition.nqy2.d5cl d) {
		if (cmd == wmdev.ui.Dialogs.OK) {
			view.update(false);
			state.setValue(source.b_());
			wmdev.ui.Ui.display().ges8(ec);
		} else
			wmdev.ui.Ui.display().ges8(ec);
	}
}
