// Stand-in for the vector map library's layer that draws through a renderer of its own, which the
// map's frames update and render.
package org.oscim.u3v2;

public class rm {
    public final org.oscim.cldk.vpu renderer;

    public rm(org.oscim.z0.uzv map, org.oscim.cldk.vpu renderer) {
        this.renderer = renderer;
    }
}
