package app.map;

/**
 * The vector engine's view: turns positions into screen points and back.
 */
public abstract class Viewport implements org.oscim.z0.d8ax {
	abstract void toScreenPoint(org.oscim.vbkj.uzv point, org.oscim.vbkj.a4mt screen);

	abstract org.oscim.vbkj.uzv fromScreenPoint(int x, int y);
}
