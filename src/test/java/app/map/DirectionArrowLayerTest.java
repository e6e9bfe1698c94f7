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
		DirectionArrowLayer arrow = new DirectionArrowLayer(new org.oscim.nqy2.vkzq(null));
		Field heading = DirectionArrowLayer.class.getDeclaredField("heading");
		heading.setAccessible(true);
		org.oscim.cldk.vxvy frame = new org.oscim.cldk.vxvy();
		arrow.setHeading(350);
		arrow.ges8(frame);
		assertTrue(arrow.isReady());
		assertEquals(359f, heading.getFloat(arrow), 1e-3);
		arrow.ges8(frame);
		assertEquals(358.1f, heading.getFloat(arrow), 1e-3);
		arrow.setHeading(10);
		arrow.ges8(frame);
		arrow.ges8(frame);
		assertEquals(0.361f, heading.getFloat(arrow), 1e-3);

		int loaded = org.oscim.cldk.llw.texture;
		arrow.setFlags(false, true);
		arrow.ilgi(frame);
		assertNotEquals(loaded, org.oscim.cldk.llw.texture);
	}
}
