/*
 * Handles the answer to a confirmation prompt. It always clears the confirming state. Only for
 * answer 0 with a list selected does it mark the info bar busy and show an ActivateItemTask for
 * that list against the default list.
 */
package app.map;

class ConfirmCallback implements wmdev.util.ResultListener {
	final MainScreen screen;
	ConfirmCallback(MainScreen d) {
		this.screen = d;
	}
	public void onResult(Object o) {
		int answer = ((Integer) o).intValue();
		screen.setConfirming(false);
		if (answer == 0 && screen.getSelectedList() != null) {
			screen.infoBar.setBusy(true);
			wmdev.ui.Ui.display().setCurrent(new ActivateItemTask(this, screen.getView(),
																										(ItemList)screen.getSelectedList(), ItemList.getDefault(), false));
		}
	}
}
