package org.oscim.multisource;

public class MapSource {
    final MapCatalog catalog;
    public String name;
    public org.oscim.vbkj.rm area;
    public org.oscim.ga6v.nqy2.nqy2.llw reader;

    public MapSource(MapCatalog catalog, String name, org.oscim.vbkj.rm b, org.oscim.ga6v.nqy2.nqy2.llw reader) {
        this.catalog = catalog;
        this.name = name;
        this.area = b;
        this.reader = reader;
    }

    /**
     * A source without an area never contains any point, so getMapsAt leaves it out.
     */
    public boolean containsPoint(double longitude, double latitude) {
        return (area != null) ? area.ges8(new org.oscim.vbkj.uzv(latitude, longitude)) : false;
    }
}
