// Stand-in for the vector map library's map element (a point, line or area with tags); hands on to vtm's MapElement.
package org.oscim.vbkj;

public class d8ax extends org.oscim.core.MapElement {
    public d8ax(org.oscim.core.MapElement element) {
        super(element);
    }

    public int ges8() {
        return getNumPoints();
    }
}
