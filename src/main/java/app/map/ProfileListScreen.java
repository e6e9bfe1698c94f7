/*
 * Implicit list screen that offers the map item lists matching a point or a set of points.
 * setItems or setItemsFromList fills items, and refreshItems then either shows the list with the
 * current selection marked or passes the choice straight on. Every outcome ends in the subclass's
 * selectItem, with -1 and null when nothing was chosen.
 */
package app.map;

import wmdev.geo.GeoPoint;

public abstract class ProfileListScreen extends javax.microedition.lcdui.List implements javax.microedition.lcdui.CommandListener {
	private final static javax.microedition.lcdui.Command defaultKey = wmdev.ui.Ui.SELECT_COMMAND;
	/**
	 * Command type 4 is OK with priority 2, one of the two types commandAction accepts.
	 */
	private final static javax.microedition.lcdui.Command backKey = new javax.microedition.lcdui.Command(wmdev.lang.Strings.ok, 4, 2);
	public ProfileListScreen() {
		// Type 3 is an implicit list, so selecting a row fires SELECT_COMMAND.
		super(wmdev.lang.Strings.title, 3);
		addCommand(defaultKey);
		addCommand(backKey);
		setCommandListener(this);
	}
	MenuItem[] items;
	GeoPoint location;
	MenuItem selected;
	public void setItems(GeoPoint loc, MenuItem sel) {
		selected = sel;
		location = loc;
		items = ItemList.forPoint(ItemList.getLists(3), loc);
	}
	public void setItemsFromList(wmdev.util.ObjectList list, MenuItem sel) {
		selected = sel;
		// The first point stands for the location. With an empty list, location is null.
		location = list.size() > 0 ? (GeoPoint) list.get(0) : null;
		items = ItemList.forPoints(ItemList.getLists(3), list);
	}
	/**
	 * Every path to the subclass goes through here.
	 */
	private void showItem(int i, MenuItem item) {
		selectItem(i, item);
	}
	public void enqueueList(wmdev.util.ObjectList l, MenuItem selected) {
		wmdev.util.Scheduler.execute(new ListLoadTask(this, l, selected));
	}
	public void refreshItems() {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				ItemList selectedList = (ItemList)selected;
				// When the selected list is among the items and ranks below 2 at the location, the
				// choice collapses to that single list, and it is handed on without showing the
				// screen.
				if (selectedList != null && items[i].equals(selectedList) && selectedList.rank(location) < 2) {
					items = new MenuItem[1];
					items[0] = selected;
					break;
				}
			}
			if (items.length > 1) {
				int selectedIndex = -1;
				for (int i = 0; i < items.length; i++) {
					MenuItem item = items[i];
					boolean selectedRow = item.equals(selected);
					// Bit 8 in the flags adds a "net." prefix; otherwise 3D items get "3d.".
					append((item.flags & 8) != 0 ? "net." + item.name :
									item.is3d() ? "3d." + item.name : item.name, wmdev.util.Images.checkIcon(false, true, selectedRow));
					if (selectedRow)
						selectedIndex = i;
				}
				if (selectedIndex >= 0)
					setSelectedIndex(selectedIndex, true);
				wmdev.ui.Ui.display().setCurrent(this);
			} else if (items.length == 1) {
				showItem(0, items[0]);
			} else {
				// With no items, a placeholder row is shown rather than an empty screen.
				append(wmdev.lang.Strings.empty, null);
				wmdev.ui.Ui.display().setCurrent(this);
			}
		} else {
			append(wmdev.lang.Strings.empty, null);
			wmdev.ui.Ui.display().setCurrent(this);
		}			
	}			
	/**
	 * Commands whose getCommandType() is 4 or 1 choose row getSelectedIndex(); any other command, or no items, passes -1
	 * and null.
	 */
	public void commandAction(javax.microedition.lcdui.Command cmd, javax.microedition.lcdui.Displayable arg1) {
		int item = getSelectedIndex();
		if (items == null || items.length == 0 || cmd.getCommandType() != 4 && cmd.getCommandType() != 1)
			showItem(-1, null);
		else 
			showItem(item, item >= 0 ? items[item] : null);
	}
	abstract public void selectItem(int i, MenuItem item);
}
