// Stand-in for the vector map library's layer renderer: update and render are called per frame
// with the GL viewport.
package org.oscim.cldk;

public abstract class vpu {
    private boolean ready;

    protected abstract void ges8(vxvy viewport);

    protected abstract void ilgi(vxvy viewport);

    protected void ges8(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
