/*
 * A job that fills the profile screen's items from the points and the selection, then queues
 * refreshItems through Ui.runLater instead of calling it directly.
 */
package app.map;

class ListLoadTask implements wmdev.util.Job {
	final ProfileListScreen screen;
	final wmdev.util.ObjectList points;
	final MenuItem selected;
	ListLoadTask(ProfileListScreen screen, wmdev.util.ObjectList points, MenuItem selected) {
		this.screen = screen;
		this.points = points;
		this.selected = selected;
	}
	public void execute() {
		screen.setItemsFromList(points, selected);
		wmdev.ui.Ui.runLater(screen::refreshItems);
	}
}
