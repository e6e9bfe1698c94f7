package app.map;

import java.util.Vector;

/**
 * Loads the map server's list, "maps.list" under the setting "map server": a line "code;name"
 * names a region, any other line is a map (ItemList). Then the loading row gives way to the rows
 * of the maps of the setting "map type" ("2d" when unset), under the setting "country" as header
 * when set. A failure replaces the loading row and reaches the user with its message.
 */
class MapListLoader implements Runnable {
	final MapUpdater owner;
	MapListLoader(MapUpdater owner) {
		this.owner = owner;
	}
	public void run() {
		wmdev.util.Settings settings = wmdev.util.Settings.getInstance();
		try {
			owner.rootDir = settings.get("map server");
			owner.baseDir = owner.getMapsStore();
			wmdev.io.FileUtil.mkdirs(owner.baseDir);
			String list = owner.baseDir + "maps.list";
			new DownloadTask(owner, owner.rootDir + "maps.list", list, false, new long[1], owner.rootDir + "maps.list").execute();
			Vector maps = new Vector();
			for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(list))) {
				String[] fields = line.split(";");
				if (fields.length == 2)
					ItemList.regions.put(fields[0], fields[1]);
				else if (line.length() > 0)
					maps.add(new ItemList(line));
			}
			owner.maps = (ItemList[]) maps.toArray(new ItemList[maps.size()]);
			owner.freeSpace = new java.io.File(owner.baseDir).getUsableSpace() / 1000000;
			owner.items.removeAllElements();
			String type = settings.get("map type");
			owner.addMapRows(settings.get("country"), type != null ? type : "2d");
		} catch (Exception e) {
			owner.items.removeAllElements();
			owner.addItem(new javax.microedition.lcdui.StringItem(wmdev.lang.Texts.downloadFailed + ": " + e.getMessage()));
			wmdev.ui.Ui.display().repaint();
			wmdev.ui.Dialogs.showMessage(wmdev.lang.Texts.downloadCaption, e.getMessage(), true);
		}
	}
}
