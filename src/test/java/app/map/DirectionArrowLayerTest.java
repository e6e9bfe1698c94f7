/*
 * Checks that DirectionArrowLayer eases its heading toward the target by a tenth of the shorter
 * gap on each update, wrapping across north. It also checks that rendering after setFlags(false,
 * true) changes GLState.texture.
 */
package app.map;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import app.ToolkitRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(ToolkitRunner.class)
public class DirectionArrowLayerTest {
	@Test
	public void headingEasesTheShorterWayAcrossNorth() throws Exception {
		new MIDlet(RuntimeEnvironment.getApplication());
		DirectionArrowLayer arrow = new DirectionArrowLayer(new org.oscim.android.AndroidMap(null));
		// heading is private, so it is read by reflection.
		Field heading = DirectionArrowLayer.class.getDeclaredField("heading");
		heading.setAccessible(true);
		org.oscim.renderer.GLViewport frame = new org.oscim.renderer.GLViewport();
		arrow.setHeading(350);
		arrow.update(frame);
		assertTrue(arrow.isReady());
		// From 0, the short way to 350 is -10; a tenth of that gives -1, which wraps to 359.
		assertEquals(359f, heading.getFloat(arrow), 1e-3);
		arrow.update(frame);
		// The gap is now -9, so 359 - 0.9 = 358.1.
		assertEquals(358.1f, heading.getFloat(arrow), 1e-3);
		arrow.setHeading(10);
		arrow.update(frame);
		arrow.update(frame);
		// From 358.1, the short way to 10 is +11.9, giving 359.29. The next step adds 1.071 for
		// 360.361, which wraps to 0.361.
		assertEquals(0.361f, heading.getFloat(arrow), 1e-3);

		int loaded = org.oscim.renderer.GLState.texture;
		arrow.setFlags(false, true);
		arrow.render(frame);
		assertNotEquals(loaded, org.oscim.renderer.GLState.texture);
	}
}
