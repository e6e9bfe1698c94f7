package app.map;

/**
 * A zoom level of a map: the folder with its map.mf and its tile file of the same name.
 */
class MapLevel {
	final String name;
	MapLevel(String name) {
		this.name = name;
	}
}
