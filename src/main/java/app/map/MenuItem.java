package app.map;

import wmdev.geo.GeoPoint;

/**
 * A map as the menus and the map view know it: its name, types, flags and area.
 */
public class MenuItem implements wmdev.geo.ScaleSource {
	public String name, types = "";
	public int flags;
	public GeoPoint min, max;
	public Object value;
	private MapModel model;

	public String getId() {
		return name;
	}

	/**
	 * The model the map engine shows this map by; made once.
	 */
	public MapModel getMapModel() {
		if (model == null)
			model = new MapModel(this);
		return model;
	}

	public boolean is3d() {
		return types.contains("3d");
	}

	public boolean contains(GeoPoint point) {
		return point != null && min != null && point.isWithin(min, max);
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void update(MenuItem other) {
		name = other.name;
		types = other.types;
		flags = other.flags;
		min = other.min;
		max = other.max;
	}

	/**
	 * Metres per pixel of 256 pixel tiles at the zoom level, at the latitude of center.
	 */
	public double getResolution(float zoom, GeoPoint center) {
		return 156543.034 * Math.cos(Math.toRadians(center == null ? 0 : center.getLatitude())) / Math.pow(2, zoom);
	}
}
