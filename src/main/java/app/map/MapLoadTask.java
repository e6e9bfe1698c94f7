/*
 * Background task with an empty work step. Its finish re-applies the track overlay if there is
 * one, centres on the current point and runs the permission check. Errors from the task or from
 * these steps are only printed.
 */
package app.map;

class MapLoadTask extends wmdev.util.BackgroundTask {
	final MapVtm loader;
	MapLoadTask(MapVtm ml) {
		this.loader = ml;
	}
	public void work() {	}
	public void finish() {
		if (error == null)
			try {
				if (loader.getTrackOverlay() != null)
					loader.setTrack(loader.getTrackOverlay());
				loader.centerOn(loader.currentPoint);
				loader.permissionHelper.check();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			error.printStackTrace();
	}
}
