package app.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Message;

/**
 * The 3D map's tiles and their state, 4 once requested tiles were loaded. Message 19 tells it a
 * loaded tile was released: tiles without an image are dropped, so a later request reads them again.
 */
class TileState implements android.os.Handler.Callback {
    final List<TileKey> tiles = new ArrayList<TileKey>();
    int state;

    int getState() {
        return state;
    }

    public synchronized boolean handleMessage(Message message) {
        if (message.what != 19)
            return false;
        for (int i = tiles.size() - 1; i >= 0; i--)
            if (tiles.get(i).item == null)
                tiles.remove(i);
        return true;
    }
}
