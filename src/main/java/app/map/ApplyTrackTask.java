/*
 * Job that adds one track point to a track, appending it when the index is negative and inserting
 * it at that index otherwise, then refreshes the route command and repaints its view.
 */
package app.map;

class ApplyTrackTask implements wmdev.util.Job {
	private wmdev.track.TrackInfo manager;
	private wmdev.track.TrackPoint item;
	private int index;
	private MapCommand route;
	public ApplyTrackTask(MapCommand route, wmdev.track.TrackInfo tm, wmdev.track.TrackPoint t, int n) {
		this.route = route;
		manager = tm;
		item = t;
		index = n;
	}
	public void execute() {
		if (index < 0)
			manager.append(item);
		else
			manager.insert(item, index);
		route.refresh();
		route.view.repaint();
	}
}
