package app.map;

import wmdev.geo.GeoPoint;

/**
 * The 3D map: the vector map, drawn by the 3D render engine at the engine's detail level. Its
 * tiles are taken at the configured base zoom plus that level.
 */
public class MapController extends MapVtm {
    static class Config {
        final String folder;
        final int baseZoom;

        Config(String folder, int baseZoom) {
            this.folder = folder;
            this.baseZoom = baseZoom;
        }
    }

    final Config config;
    final TileSystem tileSystem = new TileSystem(this);
    final MapAdapter adapter = new MapAdapter(this, this, 0, this);
    int level;

    /**
     * Tiles are read from folder/zoom/x/y.png.
     */
    public MapController(wmdev.ui.LayerHost layers, String folder, int baseZoom) {
        super(layers);
        this.config = new Config(folder, baseZoom);
    }

    @Override
    public MapType getMapType() {
        return MapType.MAP_TYPE_3D;
    }

    @Override
    public int[] updatePosition(GeoPoint position, int zoom, int angle) {
        int[] tile = super.updatePosition(position, zoom, angle);
        adapter.draw(wmdev.ui.UiManager.getDevice().getRenderEngine().detailLevel);
        return tile;
    }

    String getTilePath(int x, int y, long zoom) {
        return wmdev.util.Paths.join(config.folder, zoom + "/" + x + "/" + y + ".png");
    }

    void handleEvent(int key, float latitude, float longitude) {
        onInputEvent(new wmdev.geo.InputEvent(key), new wmdev.geo.InputInfo(new GeoPoint(latitude, longitude, 0), 0));
    }

    /**
     * Called while level still holds the old level, whose tiles are released.
     */
    void onLevelChanged(int level) {
        tileSystem.release(config.baseZoom + this.level);
    }
}
