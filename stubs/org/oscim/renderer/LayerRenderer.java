// Stand-in for the vector map library's layer renderer: update and render are called per frame
// with the GL viewport.
package org.oscim.renderer;

public abstract class LayerRenderer {
    private boolean ready;

    protected abstract void update(GLViewport viewport);

    protected abstract void render(GLViewport viewport);

    protected void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
