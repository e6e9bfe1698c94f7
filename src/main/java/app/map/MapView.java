/*
 * Extends the oscim Android map view so that input comes from explicit pointer calls instead of
 * Android touch events, since onTouchEvent handles nothing and returns false. Each pointer method
 * builds a motion event through the single gestures field and passes it to the map. Single-pointer
 * methods send the down, up or move actions, while dual-pointer methods send them with a pointer
 * count of two.
 */
package app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MapView extends org.oscim.android.MapView implements onyx.render.RenderView {
    protected final org.oscim.android.input.AndroidMotionEvent gestures = new org.oscim.android.input.AndroidMotionEvent();

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public MapView(Context context) {
        this(context, null, null);
    }

    public MapView(Context context, org.oscim.map.MapOptions mapOptions) {
        this(context, null, mapOptions);
    }

    public MapView(Context context, AttributeSet attrs, org.oscim.map.MapOptions mapOptions) {
        super(context, attrs, mapOptions);
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Two-pointer calls pass the action, then 2, then both points.
     */
    public void pointerDown(int x, int y) {
        mMap.handleMotionEvent(gestures.obtain(MotionEvent.ACTION_DOWN, x, y));
    }

    public void pointerUp(int x, int y) {
        mMap.handleMotionEvent(gestures.obtain(MotionEvent.ACTION_UP, x, y));
    }

    public void pointerMove(int x, int y) {
        mMap.handleMotionEvent(gestures.obtain(MotionEvent.ACTION_MOVE, x, y));
    }

    public void dualPointerDown(int x, int y, int x2, int y2) {
        mMap.handleMotionEvent(gestures.obtain(MotionEvent.ACTION_POINTER_DOWN, 2, x, y, x2, y2));
    }

    public void dualPointerUp(int x, int y, int x2, int y2) {
        mMap.handleMotionEvent(gestures.obtain(MotionEvent.ACTION_POINTER_UP, 2, x, y, x2, y2));
    }

    public void dualPointerMove(int x, int y, int x2, int y2) {
        // Two-pointer moves use the plain move action with both points, while two-pointer down and
        // up use the pointer-specific actions.
        mMap.handleMotionEvent(gestures.obtain(MotionEvent.ACTION_MOVE, 2, x, y, x2, y2));
    }
}
