package app.map;

/**
 * Shown while the list's items are loaded onto the map; then the main screen comes back with its
 * info bar no longer busy.
 */
class ActivateItemTask extends javax.microedition.lcdui.Displayable implements wmdev.util.Job {
	final ConfirmCallback callback;
	final ItemList list;
	ActivateItemTask(ConfirmCallback callback, MapContext view, ItemList list, ItemList defaultList, boolean update) {
		super(wmdev.lang.Strings.loading);
		this.callback = callback;
		this.list = list;
		wmdev.util.Scheduler.execute(this);
	}
	public void execute() {
		callback.screen.loadList(list);
		wmdev.ui.Ui.runLater(() -> {
			callback.screen.infoBar.setBusy(false);
			wmdev.ui.Ui.display().setCurrent(callback.screen);
		});
	}
}
