/*
 * Key for a map tile by x, y and zoom. It also carries the tile's image, a kind and the owning
 * TileState that cleanUp locks and notifies.
 */
package app.map;

public class TileKey { 
	int tileX, tileY, zoom;
	int kind;
	javax.microedition.lcdui.Image item;
	TileState owner;
	
	TileKey(int x, int y, int z, TileState owner) {
		this(x, y, z);
		this.owner = owner;
	}
	TileKey(int x, int y, int z) {
		this.tileX = x;
		this.tileY = y;
		this.zoom = z;
	}
	/**
	 * Only the coordinates and the zoom count, so keys with different images or owners are equal.
	 * An argument that is not a TileKey throws ClassCastException.
	 */
	public boolean equals(Object obj) {
		TileKey tk = (TileKey)obj;
		return tileX == tk.tileX && tileY == tk.tileY && zoom == tk.zoom;
	}

	public String toString() {
		return "(" + tileX + "," + tileY + "," + zoom + ") " + item;
	}

	/**
	 * Under the owner's lock, marks a texture image as unloaded, drops the image and, when the
	 * owner's state is 4 or more, posts message 19 to it. Any exception is logged instead of
	 * thrown.
	 */
	public void cleanUp() {
		try {
		synchronized(owner) {
			int tileState = this.owner.getState();
			if (item != null) {
				if (item instanceof onyx.render.Texture)
					((onyx.render.Texture)item).setLoaded(false);
				item = null;
			}
			if (tileState >= 4)
				wmdev.util.Scheduler.post(owner, 19, 0, false);
		}
		} catch (Exception e) {
			wmdev.util.Log.error("cleanUp ", e);
		}
	}
}
