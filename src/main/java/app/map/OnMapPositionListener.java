/*
 * Told of a map position change, with its event and point.
 */
package app.map;

public interface OnMapPositionListener {
  void onMapPositionChanged(wmdev.apps.core.PositionEvent event, wmdev.geo.GeoPoint position);
}
