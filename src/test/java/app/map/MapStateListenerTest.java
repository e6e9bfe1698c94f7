/*
 * Checks that a MapStateListener bound to a screen, a menu item and a text box copies the box's
 * text into the item only for the OK command, while OK and another command both bring the display
 * back to the screen shown before the box.
 */
package app.map;

import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.ToolkitRunner;
import wmdev.ui.Dialogs;
import wmdev.ui.Ui;
import wmdev.ui.UiManager;

@RunWith(ToolkitRunner.class)
public class MapStateListenerTest {
	@Test
	public void okStoresValueAndEveryCommandReturnsToPreviousScreen() {
		// The MIDlet is built over the application context before any screen or display call in
		// the test.
		new MIDlet(RuntimeEnvironment.getApplication());
		MapScreen screen = new MapScreen();
		UiManager.show(screen);
		MenuItem item = new MenuItem();
		TextBox field = new TextBox("Name", "Alps");
		MapStateListener listener = new MapStateListener(screen, item, field);
		Ui.display().setCurrent(field);
		// OK copies the box text "Alps" into item.value and switches the display from the box back
		// to the map screen.
		listener.commandAction(Dialogs.OK, field);
		assertEquals("Alps", item.value);
		assertSame(screen, Ui.display().getCurrent());

		Ui.display().setCurrent(field);
		// Changing the text before a non-OK command shows that only OK writes back, since the item
		// still holds "Alps" afterwards.
		field.text = "Jura";
		listener.commandAction(new Command("Back", 2, 1), field);
		assertEquals("Alps", item.value);
		assertSame(screen, Ui.display().getCurrent());
	}
}
