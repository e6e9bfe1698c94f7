package app.map;

/**
 * The controls over the map (zoom steps on a press): shown by setVisible, hidden by a press off
 * the map.
 */
class MapControls {
	private boolean active;

	boolean isActive() {
		return active;
	}

	void setVisible(boolean visible) {
		active = visible;
	}

	void onInput(int action, boolean touchingMap, wmdev.geo.InputInfo info) {
		if (action == 1 && !touchingMap)
			active = false;
	}

	void onPositionEvent(wmdev.apps.core.PositionEvent event) {
	}
}
