/*
 * Keeps the shown tracks in the order they were shown. setVisible removes a track and appends it
 * again when it becomes visible, so each track appears at most once. It then rebuilds the view's
 * one track overlay from the last track's points, or passes null when no track is shown.
 */
package app.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks shown over the map view; the map draws the one shown last.
 */
class ListSource {
	final wmdev.ui.MapBase view;
	final List<TrackRef> shown = new ArrayList<>();
	ListSource(wmdev.ui.MapBase view) {
		this.view = view;
	}
	boolean isVisible(TrackRef track) {
		return shown.contains(track);
	}
	void setVisible(TrackRef track, boolean visible) {
		shown.remove(track);
		if (visible)
			shown.add(track);
		wmdev.overlay.MapOverlay line = null;
		if (!shown.isEmpty()) {
			line = new wmdev.overlay.MapOverlay();
			for (wmdev.track.TrackPoint point : shown.get(shown.size() - 1).track.points)
				line.getPoints().add(new wmdev.overlay.RoutePoint(point.point.getLatitude(), point.point.getLongitude()));
		}
		view.setTrack(line);
		view.repaint();
	}
}
