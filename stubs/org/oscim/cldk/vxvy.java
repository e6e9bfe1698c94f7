// Stand-in for the vector map library's GL viewport: the map position (ylh), the model-view-
// projection matrix (zla8) and the view-projection matrix (gpc0) of a frame.
package org.oscim.cldk;

public class vxvy {
    public final org.oscim.vbkj.vxvy ylh = new org.oscim.vbkj.vxvy();
    public final jucf zla8 = new jucf();
    public final jucf gpc0 = new jucf();
}
