/*
 * Runnable that reloads the loader's map source when one is set and does nothing otherwise.
 */
package app.map;

class CallbackRunner implements Runnable {
	final MapVtm loader;
	CallbackRunner(MapVtm ml) {
		this.loader = ml;
	}
	public void run() {
		if (loader.mapSource != null)
			loader.mapSource.reload();
	}
}
