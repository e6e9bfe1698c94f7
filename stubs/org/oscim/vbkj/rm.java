// Stand-in for the vector map library's bounding box; hands on to vtm's BoundingBox.
package org.oscim.vbkj;

public class rm extends org.oscim.core.BoundingBox {
    public rm(org.oscim.core.BoundingBox box) {
        super(box.minLatitudeE6, box.minLongitudeE6, box.maxLatitudeE6, box.maxLongitudeE6);
    }

    public boolean ges8(uzv point) {
        return contains(point);
    }
}
