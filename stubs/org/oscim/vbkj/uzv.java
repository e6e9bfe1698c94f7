// Stand-in for the vector map library's geographic point (latitude, longitude); hands on to vtm's GeoPoint.
package org.oscim.vbkj;

public class uzv extends org.oscim.core.GeoPoint {
    public uzv(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public double ges8() {
        return getLatitude();
    }

    public double ilgi() {
        return getLongitude();
    }
}
