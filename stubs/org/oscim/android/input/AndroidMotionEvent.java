// Stand-in for the vector map library's motion events on Android: makes them from pointer
// actions and positions.
package org.oscim.android.input;

import android.os.SystemClock;
import android.view.MotionEvent;

public class AndroidMotionEvent {
    public MotionEvent obtain(int action, int x, int y) {
        long time = SystemClock.uptimeMillis();
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    public MotionEvent obtain(int action, int pointers, int x, int y, int x2, int y2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coordinates = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coordinates[i] = new MotionEvent.PointerCoords();
            coordinates[i].x = i == 0 ? x : x2;
            coordinates[i].y = i == 0 ? y : y2;
        }
        long time = SystemClock.uptimeMillis();
        return MotionEvent.obtain(time, time, action, pointers, properties, coordinates, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
