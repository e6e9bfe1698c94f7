// Stand-in for the vector map library's layer that draws through a renderer of its own.
package org.oscim.u3v2;

public class rm {
    public rm(org.oscim.z0.uzv map, org.oscim.cldk.vpu renderer) {
    }
}
