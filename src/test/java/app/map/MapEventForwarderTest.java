/*
 * Checks that MapEventForwarder passes date-time events to its DateTimeHost's listener and that an
 * exception the listener throws does not reach the caller.
 */
package app.map;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wmdev.ui.event.DateTimeListener;

@RunWith(RobolectricTestRunner.class)
public class MapEventForwarderTest {
	@Test
	public void eventReachesHostListenerAndItsErrorStopsThere() {
		DateTimeHost host = new DateTimeHost();
		int[] received = new int[1];
		host.listener = new DateTimeListener() {
			public void processDateTimeEvent(int type, int verType, int compType, int sureness, int location) {
				// The sum is stored before any throw, so 1 + 5 = 6 and then 6 + 7 = 13 show that
				// both calls arrived.
				received[0] = type + location;
				if (sureness < 0)
					throw new IllegalStateException();
			}
		};
		MapEventForwarder forwarder = new MapEventForwarder(host);
		forwarder.processDateTimeEvent(1, 2, 3, 4, 5);
		assertEquals(6, received[0]);
		forwarder.processDateTimeEvent(6, 2, 3, -1, 7);
		assertEquals(13, received[0]);
	}
}
