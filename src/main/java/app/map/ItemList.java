package app.map;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import wmdev.geo.GeoPoint;

/**
 * A map of the catalogue, read from a line of the map server's list or of an installed map's
 * atlas.mf: "dir;name;region;types;size in MB;levels;product ids;description;minLat,minLon,maxLat,maxLon"
 * (levels and product ids split by ','). The default list holds the installed maps.
 */
public class ItemList extends MenuItem {
	static final Hashtable regions = new Hashtable();
	private static final ItemList installed = new ItemList();
	public String dir, region, description;
	public int sizeMb;
	public boolean partial;
	MapLevel[] levels;
	String[] productIds;
	ItemList[] maps = new ItemList[0];
	MapRule[] rules = new MapRule[0];

	ItemList() {
	}

	ItemList(String line) {
		String[] f = line.split(";", -1);
		dir = f[0];
		name = f[1];
		region = f[2].length() > 0 ? f[2] : null;
		types = f[3];
		flags = types.contains("vt") ? 1 : 2;
		sizeMb = Integer.parseInt(f[4]);
		String[] names = f[5].split(",");
		levels = new MapLevel[names.length];
		for (int i = 0; i < names.length; i++)
			levels[i] = new MapLevel(names[i]);
		productIds = f[6].length() > 0 ? f[6].split(",") : null;
		description = f[7];
		String[] b = f[8].split(",");
		min = new GeoPoint(Double.parseDouble(b[0]), Double.parseDouble(b[1]), 0);
		max = new GeoPoint(Double.parseDouble(b[2]), Double.parseDouble(b[3]), 0);
	}

	public String getId() {
		return dir;
	}

	String[] getProductIds() {
		return productIds;
	}

	MapLevel[] getLevels() {
		return levels;
	}

	String getDescription(boolean withRegion) {
		return withRegion && region != null ? getRegionName(region) + ": " + description : description;
	}

	public boolean isAvailable() {
		return wmdev.io.FileUtil.exists(wmdev.apps.core.App.getInstance().getPath("maps") + dir + "/atlas.mf");
	}

	public ItemList[] getMaps() {
		return maps;
	}

	public void setMaps(ItemList[] maps) {
		this.maps = maps;
	}

	public static ItemList getDefault() {
		return installed;
	}

	static String getRegionName(String region) {
		Object name = regions.get(region);
		return name != null ? (String) name : region;
	}

	/**
	 * Reads the installed maps (folders of the maps folder with an atlas.mf) whose flags share a
	 * bit with mask into the default list. A map that can't be read is named in errors.
	 */
	static MenuItem[] loadMaps(int mask, StringBuffer errors) {
		String store = wmdev.apps.core.App.getInstance().getPath("maps");
		String[] dirs = new File(store).list();
		Vector found = new Vector();
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			File atlas = new File(store + dirs[i] + "/atlas.mf");
			try {
				if (atlas.exists()) {
					ItemList map = read(Files.readAllLines(atlas.toPath()));
					if ((map.flags & mask) != 0)
						found.add(map);
				}
			} catch (Exception e) {
				errors.append(dirs[i]).append(' ');
			}
		}
		installed.maps = (ItemList[]) found.toArray(new ItemList[found.size()]);
		return installed.maps;
	}

	/**
	 * An atlas.mf: the map's line, then its rules, one a line: "key;value;priority;region;..."
	 * with each region "minLat,minLon,maxLat,maxLon".
	 */
	static ItemList read(java.util.List<String> lines) {
		ItemList map = new ItemList(lines.get(0));
		map.rules = new MapRule[lines.size() - 1];
		for (int i = 1; i < lines.size(); i++) {
			String[] f = lines.get(i).split(";");
			wmdev.geo.GeoRegion[] regions = new wmdev.geo.GeoRegion[f.length - 3];
			for (int j = 3; j < f.length; j++) {
				String[] b = f[j].split(",");
				regions[j - 3] = new wmdev.geo.GeoRegion(new GeoPoint(Double.parseDouble(b[0]), Double.parseDouble(b[1]), 0),
						new GeoPoint(Double.parseDouble(b[2]), Double.parseDouble(b[3]), 0));
			}
			map.rules[i - 1] = new MapRule(f[0] + ";" + f[1], regions, Integer.parseInt(f[2]));
		}
		return map;
	}

	/** The best priority of the rules whose regions hold the point; 2 when none does. */
	int rank(GeoPoint point) {
		int rank = 2;
		for (int i = 0; i < rules.length; i++)
			if (rules[i].matches(point, point))
				rank = Math.min(rank, rules[i].priority);
		return rank;
	}

	/** The levels downloaded so far. */
	ItemGroup getItems() {
		ItemGroup items = new ItemGroup();
		for (int i = 0; i < levels.length; i++)
			if (isComplete(i))
				items.add(levels[i]);
		return items;
	}

	/** Whether the level, or with -1 every level, has its map.mf. */
	boolean isComplete(int level) {
		if (level >= 0)
			return new File(wmdev.apps.core.App.getInstance().getPath("maps") + dir + "/" + levels[level].name + "/map.mf").exists();
		for (int i = 0; i < levels.length; i++)
			if (!isComplete(i))
				return false;
		return true;
	}

	static MenuItem findMap(MenuItem[] items, MenuItem map) {
		for (int i = 0; i < items.length; i++)
			if (items[i].getId().equals(map.getId()))
				return items[i];
		return null;
	}

	/** The installed maps whose flags share a bit with type. */
	static MenuItem[] getLists(int type) {
		Vector found = new Vector();
		for (int i = 0; i < installed.maps.length; i++)
			if ((installed.maps[i].flags & type) != 0)
				found.add(installed.maps[i]);
		return (MenuItem[]) found.toArray(new MenuItem[found.size()]);
	}

	static MenuItem[] getByType(int type) {
		return getLists(type);
	}

	/** The lists that contain every point. */
	static MenuItem[] forPoints(MenuItem[] lists, java.util.List points) {
		Vector found = new Vector();
		for (int i = 0; i < lists.length; i++) {
			boolean all = true;
			for (int j = 0; j < points.size(); j++)
				all &= lists[i].contains((GeoPoint) points.get(j));
			if (all)
				found.add(lists[i]);
		}
		return (MenuItem[]) found.toArray(new MenuItem[found.size()]);
	}

	static MenuItem[] forPoint(MenuItem[] lists, GeoPoint point) {
		java.util.List points = new Vector();
		points.add(point);
		return forPoints(lists, points);
	}

	static MenuItem[] filter(MenuItem[] lists, GeoPoint point) {
		return forPoint(lists, point);
	}
}
