// Stand-in for the vector map library's building layer over a vector tile layer.
package org.oscim.u3v2.nqy2.nqy2;

public class rm {
    public rm(org.oscim.z0.uzv map, uzv tiles) {
    }
}
