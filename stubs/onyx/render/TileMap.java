// Stand-in for the 3D render engine's map interface: what the engine asks of the map it draws.
package onyx.render;

public interface TileMap {
    String getTilePath(int x, int y, long zoom);

    void refresh();

    void updateTile(int x, int y, int level);

    void requestTile(int x, int y, int level);

    Object getTileState();

    float[] tileCenter(int x, int y, int level);

    void handleTag(String tag);

    int[] tileAt(float longitude, float latitude, int level);

    boolean handleEvent(int key, float latitude, float longitude);

    void setLevel(int level);

    byte[] loadIcon(String source);
}
