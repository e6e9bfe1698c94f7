package app.map;

/**
 * The program's map chooser: the chosen map list opens at the place in 2D, and the screen shown
 * before comes back.
 */
public class MapChooser extends ProfileListScreen {
	final javax.microedition.lcdui.Displayable previous = wmdev.ui.Ui.display().getCurrent();
	public void selectItem(int i, MenuItem item) {
		wmdev.ui.Ui.display().setCurrent(previous);
		if (item != null)
			wmdev.apps.navigator.Navigator.getInstance().openMap(item, location, MapType.MAP_TYPE_2D);
	}
}
