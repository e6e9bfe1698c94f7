/*
 * A timer task that, each time it fires, calls the engine's onRefresh.
 */
package app.map;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final MapVtm engine;

	RefreshTask(MapVtm engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.onRefresh();
	}
}
