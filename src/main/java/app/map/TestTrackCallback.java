package app.map;

import wmdev.track.TrackInfo;

class TestTrackCallback implements wmdev.util.ResultListener {
	final MainScreen screen;
	TestTrackCallback(MainScreen d) {
		this.screen = d;
	}
	public void onResult(Object o) {
		// Answer 0 opens the test track under the app path and shows it. Any failure is ignored,
		// and prompting ends either way.
		if (((Integer) o).intValue() == 0) {
			try {
				String cell = wmdev.apps.core.App.getInstance().getPath("app");
				cell += "toursearch";
				screen.storage.mkdirs(cell);
				cell += "/map/test.trk";
				TrackInfo track = new TrackInfo(cell);
				wmdev.apps.core.App.getInstance().getTracks().open(track, false, wmdev.apps.core.OpenMode.DEFAULT);
				screen.showTrack(track, false);
			} catch (Exception e) {}
			screen.setPrompting(false);
		} else
			screen.setPrompting(false);
	}
}
