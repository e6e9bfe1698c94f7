// Stand-in for the vector map library's map position: a relative Mercator point (0..1) and a scale.
package org.oscim.vbkj;

import org.oscim.core.MercatorProjection;

public class vxvy {
    public double x;
    public double y;
    public double ghm7 = 1;

    public double ges8() {
        return ghm7;
    }

    public void ges8(double scale) {
        ghm7 = scale;
    }

    public void ges8(double latitude, double longitude) {
        x = MercatorProjection.longitudeToX(longitude);
        y = MercatorProjection.latitudeToY(latitude);
    }

    public void ges8(vxvy position) {
        x = position.x;
        y = position.y;
        ghm7 = position.ghm7;
    }

    public double ilgi() {
        return MercatorProjection.toLatitude(y);
    }

    public double ghm7() {
        return MercatorProjection.toLongitude(x);
    }
}
