// Stand-in for the 3D render engine's map renderer: draws nothing, but asks the map for a frame's
// level and for the tile under the centre as the engine does: the tile at a position is a tile
// of the map's base zoom, and at level n each of its sides splits into 2^n parts. It asks for the
// tile it shows to be updated while it keeps showing it and requested otherwise, reads the map's
// tile state, and for a newly shown tile its path and the icon there.
package onyx.render;

public class MapRenderer {
    private final TileMap map;
    private int[] shown;

    public MapRenderer(TileMap map) {
        this.map = map;
    }

    public void drawFrame(float longitude, float latitude, int level) {
        this.map.setLevel(level);
        int[] tile = this.map.tileAt(longitude, latitude, level);
        if (tile == null) {
            return;
        }
        float[] center = this.map.tileCenter(tile[0], tile[1], level);
        float[] next = this.map.tileCenter(tile[0] + 1, tile[1] + 1, level);
        if (center != null && next != null) {
            int x = part(longitude, center[0], next[0], level);
            int y = part(mercator(latitude), mercator(center[1]), mercator(next[1]), level);
            int[] showing = {(tile[0] << level) + x, (tile[1] << level) + y, level};
            boolean again = java.util.Arrays.equals(showing, this.shown);
            if (again) {
                this.map.updateTile(showing[0], showing[1], level);
            }
            this.map.requestTile(showing[0], showing[1], level);
            this.map.getTileState();
            if (!again) {
                this.shown = showing;
                this.map.loadIcon(this.map.getTilePath(showing[0], showing[1], level));
            }
        }
    }

    /**
     * Which part holds the value, from and to being the centres of the tile and of the next one.
     */
    private static int part(double value, double from, double to, int level) {
        int parts = 1 << level;
        return Math.max(0, Math.min(parts - 1, (int) Math.floor(((value - from) / (to - from) + 0.5) * parts)));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
