/*
 * Checks that switching a map screen to 3D hands the centre to a MapController subclass that
 * counts level changes. The controller requests the tile there at zoom 14, and at zoom 15 once the
 * device's detail level is 11. A second test checks that the controller's adapter reads an icon
 * file, or gives null once the file is gone.
 */
package app.map;

import static org.junit.Assert.*;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.MercatorProjection;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ToolkitRunner;
import wmdev.apps.core.App;
import wmdev.apps.navigator.Navigator;
import wmdev.geo.GeoPoint;
import wmdev.ui.LayerHost;
import wmdev.ui.UiManager;

@RunWith(ToolkitRunner.class)
public class MapAdapterTest {
	private int levelChanges;

	/**
	 * Turns latitude and longitude into the Mercator tile holding them at that zoom, so expected
	 * tiles follow from coordinates.
	 */
	private TileKey tile(double latitude, double longitude, int zoom) {
		return new TileKey(MercatorProjection.longitudeToTileX(longitude, (byte) zoom), MercatorProjection.latitudeToTileY(latitude, (byte) zoom), zoom);
	}

	@Test
	public void opened3dMapRequestsTilesAtBaseZoomPlusLevel() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		new MIDlet(context);
		App app = new App(context.getFilesDir().getPath());
		LayerHost host = new LayerHost(context);
		// The anonymous subclass counts onLevelChanged calls before passing them on.
		MapController map3d = new MapController(host, app.getPath("maps") + "3d/", 4) {
			void onLevelChanged(int level) {
				levelChanges++;
				super.onLevelChanged(level);
			}
		};
		Navigator.getInstance().setEngine(MapType.MAP_TYPE_3D, map3d);
		// A list whose text names a 3d map; only its atlas.mf is written to disk.
		ItemList alps = new ItemList("alps;Alps;;3d;1;a;;;47,8,48,9");
		new File(app.getPath("maps") + "alps").mkdirs();
		Files.write(new File(app.getPath("maps") + "alps/atlas.mf").toPath(), "alps".getBytes());
		GeoPoint center = new GeoPoint(47.5, 8.5, 0);
		// The screen starts on a vector map at the list's centre and is shown at 480x800 before
		// switching.
		MapVtm vector = new MapVtm(host);
		vector.setModel(alps, center);
		MapScreen screen = new MapScreen();
		screen.setMapView(vector, false);
		UiManager.show(screen);
		screen.setSize(480, 800);

		// switchTo3D returns true. Once the main looper has run, the map view is 3D, the zoom 14
		// tile holding the centre is requested and the level has changed once.
		assertTrue(screen.switchTo3D());
		ShadowLooper.idleMainLooper();
		assertEquals(MapType.MAP_TYPE_3D, screen.mapView.getMapType());
		assertTrue(map3d.tileSystem.state.tiles.contains(tile(47.5, 8.5, 14)));
		assertEquals(1, levelChanges);
		// Centring after detail level 11 is set, with the worker drained between the two calls,
		// gives exactly one more level change.
		UiManager.getDevice().getRenderEngine().setDetailLevel(11);
		map3d.centerOn(center);
		wmdev.util.Scheduler.execute(() -> {}).get();
		map3d.centerOn(center);
		assertEquals(2, levelChanges);
		// Only the zoom 15 tile remains requested. 15 is the constructor's 4 plus detail level 11,
		// just as the earlier 14 fits a level of 10.
		assertEquals(Arrays.asList(tile(47.5, 8.5, 15)), map3d.tileSystem.state.tiles);
	}

	@Test
	public void iconIsReadFromFileOrNull() throws Exception {
		// A controller with no host and an empty path is enough to reach its adapter.
		MapController map3d = new MapController(null, "", 4);
		File icon = File.createTempFile("icon", ".png");
		Files.write(icon.toPath(), new byte[]{1, 2});
		// While the file exists its bytes come back unchanged; after deletion the result is null.
		assertArrayEquals(new byte[]{1, 2}, map3d.adapter.loadIcon(icon.getPath()));
		icon.delete();
		assertNull(map3d.adapter.loadIcon(icon.getPath()));
	}
}
