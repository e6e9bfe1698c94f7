/*
 * Pairs an opened map file source with its name and bounding box so the catalog can test which
 * sources cover a point.
 */
package org.oscim.multisource;

public class MapSource {
    final MapCatalog catalog;
    public String name;
    public org.oscim.core.BoundingBox area;
    public org.oscim.tiling.source.mapfile.MapFileSource reader;

    public MapSource(MapCatalog catalog, String name, org.oscim.core.BoundingBox b, org.oscim.tiling.source.mapfile.MapFileSource reader) {
        this.catalog = catalog;
        this.name = name;
        this.area = b;
        this.reader = reader;
    }

    public boolean containsPoint(double longitude, double latitude) {
        // GeoPoint takes latitude first, so the arguments are swapped; a null area matches
        // nothing.
        return (area != null) ? area.contains(new org.oscim.core.GeoPoint(latitude, longitude)) : false;
    }
}
