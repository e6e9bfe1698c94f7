// Stand-in for the vector map library's map tile: tile numbers, zoom level and relative top-left corner (0..1).
package org.oscim.ga6v;

public class vkzq extends org.oscim.vbkj.ci {
    public final int ilgi;
    public final int ghm7;
    public final byte y82u;
    public final double ch5e;
    public final double a64;

    public vkzq(int tileX, int tileY, int zoomLevel) {
        this.ilgi = tileX;
        this.ghm7 = tileY;
        this.y82u = (byte) zoomLevel;
        this.ch5e = tileX / (double) (1 << zoomLevel);
        this.a64 = tileY / (double) (1 << zoomLevel);
    }
}
