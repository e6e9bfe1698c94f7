// Stand-in for the vector map library's screen point (x, y in pixels).
package org.oscim.vbkj;

public class a4mt {
    public double ges8;
    public double ilgi;
}
