// Stand-in for the vector map library's label layer over a vector tile layer.
package org.oscim.u3v2.nqy2.nqy2.nqy2;

public class vkzq {
    public vkzq(org.oscim.z0.uzv map, org.oscim.u3v2.nqy2.nqy2.uzv tiles) {
    }
}
