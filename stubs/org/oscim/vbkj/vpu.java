// Stand-in for the vector map library's Mercator projection of relative map coordinates (0..1); hands on to vtm's MercatorProjection.
package org.oscim.vbkj;

import org.oscim.core.MercatorProjection;

public final class vpu {
    public static double ilgi(double x) {
        return MercatorProjection.toLongitude(x);
    }

    public static double y82u(double y) {
        return MercatorProjection.toLatitude(y);
    }
}
