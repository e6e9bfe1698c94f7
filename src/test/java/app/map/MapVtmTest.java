/*
 * Exercises MapVtm over an AndroidMap inside a LayerHost: following positions and zooming, drawing
 * route and track path layers, pausing and resuming, passing gestures on as motion events,
 * handling presses, and converting between screen and geo positions. start builds a MIDlet and an
 * App, resumes the engine and gives it a model spanning latitudes 47..48 and longitudes 8..9,
 * which later presses are tested against. MapScreen.posButton is static, so its flags carry over
 * between tests and are cleared in start and set where a test needs them.
 */
package app.map;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.MercatorProjection;
import app.ToolkitRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import wmdev.apps.core.App;
import wmdev.geo.GeoPoint;
import wmdev.geo.InputEvent;
import wmdev.geo.InputInfo;
import wmdev.lang.Strings;
import wmdev.overlay.MapOverlay;
import wmdev.overlay.RoutePoint;
import wmdev.ui.LayerHost;

@RunWith(ToolkitRunner.class)
public class MapVtmTest {
	private LayerHost host;
	private MapVtm engine;
	private org.oscim.android.AndroidMap map;

	@Before
	public void start() {
		Application context = RuntimeEnvironment.getApplication();
		new MIDlet(context);
		new App(context.getFilesDir().getPath());
		host = new LayerHost(context);
		engine = new MapVtm(host);
		engine.onResume();
		map = (org.oscim.android.AndroidMap) engine.getMap();
		// The static position button outlives each test, so flags left by an earlier test are
		// cleared before the model is set.
		MapScreen.posButton.clearFlag(2 | 64);
		MenuItem item = new MenuItem();
		item.min = new GeoPoint(47, 8, 0);
		item.max = new GeoPoint(48, 9, 0);
		engine.setModel(item, null);
		// Runs tasks posted to the main looper, so the model has taken effect before a test
		// starts.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Coordinates come in pairs of latitude then longitude, as the track assertion reading 47.8 as
	 * a latitude shows; an odd count reads past the end of the array.
	 */
	private static MapOverlay overlay(double... coordinates) {
		MapOverlay overlay = new MapOverlay();
		for (int i = 0; i < coordinates.length; i += 2)
			overlay.getPoints().add(new RoutePoint(coordinates[i], coordinates[i + 1]));
		return overlay;
	}

	/**
	 * The route and track layers are told apart only by color, and null means no path layer of
	 * that color is on the map.
	 */
	private org.oscim.layers.PathLayer line(int color) {
		for (Object layer : map.layers())
			if (layer instanceof org.oscim.layers.PathLayer && ((org.oscim.layers.PathLayer) layer).color == color)
				return (org.oscim.layers.PathLayer) layer;
		return null;
	}

	@Test
	public void followsPositionsAndDrawsRouteAndTrack() {
		assertTrue(engine.isRunning());
		assertEquals(1, host.getChildCount());
		// With flag 2 set, the first position centers the map on the fix, and isFollowing reports
		// true.
		MapScreen.posButton.setFlag(2);
		engine.setRoute(overlay(47.1, 8.1, 47.2, 8.2, 47.3, 8.3));
		int[] tile = engine.updatePosition(new GeoPoint(47.5, 8.5, 0), 0, 90);
		// The returned pair is the tile x and y, at zoom level 14, that holds the fix.
		assertArrayEquals(new int[]{MercatorProjection.longitudeToTileX(8.5, (byte) 14),
			MercatorProjection.latitudeToTileY(47.5, (byte) 14)}, tile);
		assertEquals(5000, map.getMapPosition().getScale(), 0);
		assertEquals(47.5, map.getMapPosition().getLatitude(), 1e-9);
		// The route layer holds the three route points set above.
		assertEquals(3, line(0xff00ff00).points.size());
		assertTrue(engine.isFollowing());

		engine.updatePosition(new GeoPoint(47.6, 8.6, 0), 0, 90);
		// A later fix does not jump the map; it moves there over main-looper time and reaches 47.6
		// after 5 × 124 = 620 ms.
		assertEquals(47.5, map.getMapPosition().getLatitude(), 1e-9);
		ShadowLooper.idleMainLooper(5 * 124, TimeUnit.MILLISECONDS);
		assertEquals(47.6, map.getMapPosition().getLatitude(), 1e-6);

		engine.setTrack(overlay(47.7, 8.7, 47.8, 8.8));
		assertEquals(47.8, line(0xffff00ff).points.get(1).getLatitude(), 0);
		engine.setTrack(null);
		// A null track empties the track layer's points but leaves the layer on the map.
		assertTrue(line(0xffff00ff).points.isEmpty());

		engine.zoomIn();
		// Zoom steps double or halve the scale: 5000 becomes 10000, and two steps out give 2500.
		assertEquals(10000, map.getMapPosition().getScale(), 0);
		engine.zoomOut();
		engine.zoomOut();
		assertEquals(2500, map.getMapPosition().getScale(), 0);

		// no position known anywhere
		map.setMapPosition(new org.oscim.core.MapPosition());
		// With an empty map position, a current point at latitude 100 and no new fix,
		// updatePosition returns null instead of a tile.
		engine.currentPoint = new GeoPoint(100, 0, 0);
		assertNull(engine.updatePosition(null, 0, 90));
	}

	@Test
	public void pauseRemovesLayersAndResumeRebuildsThem() {
		int layers = map.layers().size();
		// Pausing removes the path layers, hides the map view and sets the map's paused flag;
		// resuming puts back the same number of layers.
		engine.pauseIfRunning();
		assertNull(line(0xffff00ff));
		assertEquals(View.INVISIBLE, map.getView().getVisibility());
		assertTrue(map.paused);
		engine.onResume();
		assertNotNull(line(0xffff00ff));
		assertEquals(View.VISIBLE, map.getView().getVisibility());
		assertFalse(map.paused);
		assertEquals(layers, map.layers().size());
	}

	@Test
	public void gesturesReachTheMapView() {
		engine.onScrollStart(10, 20);
		// onScrollStart becomes an ACTION_DOWN motion event, and onScroll a move whose x is the
		// one passed in.
		assertEquals(MotionEvent.ACTION_DOWN, map.input.getAction());
		engine.onScroll(30, 40);
		assertEquals(30, map.input.getX(), 0);
		engine.onMultiTouchMove(1, 2, 3, 4);
		// A multi-touch move carries two pointers.
		assertEquals(2, map.input.getPointerCount());
		MapScreen.posButton.setFlag(2);
		engine.onFling(50, 60);
		// A fling ends the gesture with ACTION_UP and clears flag 2 on the position button, so
		// following stops.
		assertEquals(MotionEvent.ACTION_UP, map.input.getAction());
		assertFalse(MapScreen.posButton.hasFlag(2));

		host.hotspotX = 100;
		host.hotspotY = 100;
		engine.onScrollStart(0, 0);
		engine.onFling(130, 70);
		// With a hotspot at (100, 100), a fling to (130, 70) leaves ACTION_DOWN as the last event
		// instead of ACTION_UP.
		assertEquals(MotionEvent.ACTION_DOWN, map.input.getAction());
	}

	@Test
	public void pressesSetPointLongPressActionAndFollowing() {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Permission is granted and checked first, so the press below can offer longPressAction.
		engine.permissionHelper.check();
		GeoPoint inside = new GeoPoint(47.5, 8.5, 0);
		// A press inside the model's 47..48 by 8..9 area becomes the current point and puts
		// longPressAction first among the actions.
		engine.onInputEvent(new InputEvent(1), new InputInfo(inside, 131072));
		assertSame(inside, engine.currentPoint);
		assertSame(Strings.longPressAction, engine.permissionHelper.getActions(1)[0]);
		assertFalse(MapScreen.posButton.hasFlag(2));

		engine.setVisible(true);
		// Once the engine is visible, event 2 and then event 1 with info 0 clear that action and
		// set following again.
		engine.onInputEvent(new InputEvent(2), null);
		engine.onInputEvent(new InputEvent(1), new InputInfo(inside, 0));
		assertNull(engine.permissionHelper.getActions(1)[0]);
		assertTrue(MapScreen.posButton.hasFlag(2));

		// A press at (10, 10) lies outside the model's area, so the current point stays the
		// earlier one and the controls stay inactive.
		engine.onInputEvent(new InputEvent(1), new InputInfo(new GeoPoint(10, 10, 0), 0));
		assertSame(inside, engine.currentPoint);
		assertFalse(engine.isControlsActive());
	}

	@Test
	public void screenAndGeoPositionsRoundTrip() {
		engine.centerOn(new GeoPoint(47.5, 8.5, 0));
		int[] center = engine.getScreenPosition(new GeoPoint(47.5, 8.5, 0));
		// After centering, the point maps to the middle of the view, found by integer halving of
		// its width and height.
		assertArrayEquals(new int[]{engine.viewWidth / 2, engine.viewHeight / 2}, center);
		GeoPoint point = engine.getGeoPosition(center[0] + 100, center[1] + 50);
		int[] back = engine.getScreenPosition(point);
		// Converting the offset point to geo and back lands within one pixel of where it started.
		assertEquals(center[0] + 100, back[0], 1);
		assertEquals(center[1] + 50, back[1], 1);
	}
}
