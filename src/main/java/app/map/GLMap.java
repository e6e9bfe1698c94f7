package app.map;

/**
 * The map as the 3D render engine sees it; the engine draws it around the map's centre.
 */
abstract class GLMap implements onyx.render.TileMap {
    final MapContext map;
    final int drawingMode;
    final onyx.render.MapRenderer renderer = new onyx.render.MapRenderer(this);

    GLMap(MapContext map, int drawingMode) {
        this.map = map;
        this.drawingMode = drawingMode;
    }

    public abstract TileState getTileState();

    void draw(int level) {
        wmdev.geo.GeoPoint center = map.getCenter();
        if (center != null)
            renderer.drawFrame((float) center.getLongitude(), (float) center.getLatitude(), level);
    }
}
