/*
 * Moves the map's centre by a fixed latitude and longitude step on each run, pushes the position
 * to the engine's map, and reschedules itself on the UI thread until it has run five times.
 */
package app.map;

/**
 * Moves the map's centre toward a position in five equal steps, one every 124 ms.
 */
class ZoomStepTask implements Runnable {
	final MapVtm engine;
	/**
	 * Holds {latitude, longitude} and is changed in place, so the caller's array follows each
	 * step.
	 */
	final double[] center;
	final org.oscim.core.MapPosition position;
	final double latitudeStep;
	final double longitudeStep;
	int steps;

	ZoomStepTask(MapVtm engine, double[] center, org.oscim.core.MapPosition position, double latitudeStep, double longitudeStep) {
		this.engine = engine;
		this.center = center;
		this.position = position;
		this.latitudeStep = latitudeStep;
		this.longitudeStep = longitudeStep;
	}

	public void run() {
		center[0] += latitudeStep;
		center[1] += longitudeStep;
		position.setPosition(center[0], center[1]);
		engine.map.setMapPosition(position);
		engine.map.updateMap(true);
		// Counts runs; the fifth run does not reschedule.
		if (++steps < 5)
			wmdev.util.UiThread.schedule(this, 124);
	}
}
