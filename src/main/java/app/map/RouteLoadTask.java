/*
 * Named task that loads the list's items and shows them around the screen centre. When the list
 * was incomplete, it also schedules another update and refreshes the view.
 */
package app.map;

import wmdev.geo.GeoPoint;

class RouteLoadTask extends wmdev.util.NamedTask {
	final MainScreen screen;
	final ItemList list;
	final int delay;
	RouteLoadTask(MainScreen screen, String taskName, ItemList list, int delay) {
		super(taskName);
		this.screen = screen;
		this.list = list;
		this.delay = delay;
	}
	public void perform() throws InterruptedException {
		list.getItems();
		GeoPoint center = screen.getCenter();
		// Completeness is read after the first load, so the follow-up runs only while the list is
		// still partial.
		boolean full = !list.isComplete(-1);
		
		ItemGroup items = list.getItems();
		screen.showItems(true, items, center, 1);

		if (full) {
			// A delay of 500 schedules the next update after 1000.
			screen.scheduleUpdate(delay*2);
			screen.refreshView();
		}
	}
}
