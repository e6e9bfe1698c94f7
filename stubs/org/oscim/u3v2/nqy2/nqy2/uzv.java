// Stand-in for the vector map library's vector tile layer over a tile source.
package org.oscim.u3v2.nqy2.nqy2;

public class uzv {
    public uzv(org.oscim.z0.uzv map, org.oscim.multisource.BaseDatabase source) {
    }
}
