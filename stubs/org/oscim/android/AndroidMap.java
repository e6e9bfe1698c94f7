// Stand-in for the vector map library's map on Android: the map with its view and a paused
// state.
package org.oscim.android;

import android.view.View;

public class AndroidMap extends org.oscim.map.Map {
    private final View view;
    public boolean paused;

    public AndroidMap(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    @Override
    public int getHeight() {
        return view.getHeight();
    }

    /**
     * Drops the pending redraw.
     */
    public void cancelRedraw() {
        updateMap(false);
    }

    public void pause(boolean paused) {
        this.paused = paused;
    }
}
