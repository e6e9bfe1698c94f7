package app.map;

class HitTest {
	/**
	 * True when x,y is at most distance px from the centre on both axes.
	 */
	static boolean isInside(int centerX, int centerY, int x, int y, int distance) {
		return Math.abs(x - centerX) <= distance && Math.abs(y - centerY) <= distance;
	}
}
