/*
 * Checks that cleanUp of a tile releases its texture and recycles the bitmap, that the tile leaves
 * its owner's list only when the owner's state is 4, and that equality compares the three
 * constructor numbers but not kind.
 */
package app.map;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.ToolkitRunner;

@RunWith(ToolkitRunner.class)
public class TileKeyTest {
	private final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private final TileState owner = new TileState();

	private TileKey cleanTile() throws Exception {
		TileKey tile = new TileKey(3, 5, 14, owner);
		tile.item = new onyx.render.Texture(bitmap);
		owner.tiles.add(tile);
		tile.cleanUp();
		// The Scheduler has one worker that runs jobs in order, so waiting for an empty job lets
		// anything cleanUp queued before it finish first.
		wmdev.util.Scheduler.execute(() -> {}).get();
		assertNull(tile.item);
		assertTrue(bitmap.isRecycled());
		return tile;
	}

	@Test
	public void loadedOwnerIsPosted19() throws Exception {
		owner.state = 4;
		cleanTile();
		assertTrue(owner.tiles.isEmpty());
	}

	@Test
	public void loadingOwnerIsNotPostedAndTilesEqualOnPlace() throws Exception {
		TileKey tile = cleanTile();
		assertEquals(1, owner.tiles.size());
		// A tile made without an owner must clean up without throwing.
		new TileKey(1, 1, 1).cleanUp();
		tile.kind = 2;
		assertEquals(new TileKey(3, 5, 14), tile);
		assertNotEquals(new TileKey(3, 5, 15), tile);
		assertNotEquals(new TileKey(3, 6, 14), tile);
	}
}
