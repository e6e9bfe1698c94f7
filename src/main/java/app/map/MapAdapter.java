/*
 * Adapts the GLMap callbacks onto two controllers. Tile paths and touch events go to the listener.
 * Tile requests, tile state and coordinate conversion go to the controller's tile system, and
 * updateTile and requestTile add the configured base zoom to the level they receive. While the
 * tile system is unset, each of these calls is skipped, and null is returned where a value is
 * expected. Level changes reach the controller only when the level differs, and icons are read as
 * bytes from files.
 */
package app.map;

class MapAdapter extends GLMap {
    final MapController listener;
    final MapController controller;

    MapAdapter(MapController listener, MapContext map, int drawingMode, MapController controller) {
        super(map, drawingMode);
        this.listener = listener;
        this.controller = controller;
    }

    @Override
    public String getTilePath(int x, int y, long zoom) {
        return listener.getTilePath(x, y, zoom);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateTile(int x, int y, int zoomlevel) {
        // The zoom passed on is offset by the configured base zoom, so level 3 with a base zoom of
        // 10 becomes zoom 13.
        if(controller.tileSystem != null)
            controller.tileSystem.updateTile(x, y, controller.config.baseZoom + zoomlevel);

    }

    @Override
    public void requestTile(int x, int y, int zoomlevel) {
        if(controller.tileSystem != null)
            controller.tileSystem.requestTile(x, y, controller.config.baseZoom + zoomlevel);
    }

    @Override
    public TileState getTileState() {
        if(controller.tileSystem != null)
            return controller.tileSystem.getState();
        return null;
    }

    @Override
    public float[] tileCenter(int x, int y, int z) {
        float n,e;
        float[] r = null;
        if(controller.tileSystem != null) {
            try {

                //获取瓦片中心的经纬度
                wmdev.geo.GeoPoint g = controller.tileSystem.tileToGeo(x, y, controller.config.baseZoom);
                // The result holds longitude first and then latitude. A null point, or any
                // exception during conversion, gives null instead.
                if(g != null){
                    e = (float) g.getLongitude();
                    n = (float) g.getLatitude();

                    r= new float[]{e, n};
                    return r;
                }


            }catch (Exception ex){}
        }
        return null;
    }

    @Override
    public void handleTag(String tag) {

    }

    @Override
    public int[] tileAt(float longitude, float latitude, int z) {
        int[] txty = null;

        if(controller.tileSystem != null)
           txty = controller.tileSystem.geoToTile(longitude, latitude, controller.config.baseZoom);
        return txty;
    }

    @Override
    public boolean handleEvent(int key, float latitude, float longitude) {
        listener.handleEvent(key,latitude,longitude);
        return true;
    }

    @Override
    public void setLevel(int level) {
        // onLevelChanged runs before the new level is stored, so the controller still holds the
        // old level during that call; setting the same level again does nothing.
        if(controller.level != level){
            controller.onLevelChanged(level);
            controller.level = level;
        }
    }

    @Override
    public byte[] loadIcon(String source) {
        byte[] data = null;
        try{
           data =  wmdev.util.FileUtils.readBytes(source, true);
        }catch(Exception e){
            wmdev.util.Log.error("load byte icon faild", e);
        }

        return data;
    }

}
