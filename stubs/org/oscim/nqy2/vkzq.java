// Stand-in for the vector map library's map on Android: the map with its view and a paused
// state.
package org.oscim.nqy2;

import android.view.View;

public class vkzq extends org.oscim.z0.uzv {
    private final View view;
    public boolean paused;

    public vkzq(View view) {
        this.view = view;
    }

    public View ges8() {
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
    public void a64() {
        ges8(false);
    }

    public void ilgi(boolean paused) {
        this.paused = paused;
    }
}
