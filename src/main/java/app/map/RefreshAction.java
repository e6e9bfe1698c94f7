/*
 * Callback that, when done, resets the listener of the handler's menu screen to the default one
 * and shows that screen.
 */
package app.map;

class RefreshAction extends wmdev.ui.Callback {
	final MenuChoiceHandler parent;
	RefreshAction(MenuChoiceHandler mcg) {
		parent = mcg;
	}

	public void done() {
		parent.app.menuScreen.setListener(wmdev.ui.Ui.defaultListener);
		wmdev.ui.Ui.display().setCurrent(parent.app.menuScreen);
	}
}
