/*
 * Declares what the map screen reads from the map and drives on it: its type, layer, centre and
 * bounds, its state flags, the setters for view, menu size and mode, and its event, tap and
 * repaint hooks.
 */
package app.map;

/**
 * The map as the map screen drives it.
 */
public interface MapContext {
  MapType getMapType();

  MenuItem getLayer();

  MenuItem getCurrentMap();

  wmdev.geo.GeoPoint getCenter();

  wmdev.geo.GeoPoint getBoundsMin();

  wmdev.geo.GeoPoint getBoundsMax();

  CompassOverlay getSensor();

  Double getScale();

  int getDisplayMode();

  boolean isFollowing();

  boolean isFullMode();

  boolean hasPosition();

  boolean isVisible();

  boolean isEmpty();

  boolean isBusy();

  boolean isLoaded();

  boolean isStopped();

  boolean isFetching();

  void setViewVisible(boolean visible);

  void setMenuSize(int size);

  void setMode(int mode);

  void openSelection(boolean open);

  void onMapEvent(wmdev.geo.MapEvent event, wmdev.geo.Position pointer);

  void onTap(int x, int y);

  void repaint();

  /**
   * Blocks the calling thread, so a caller must handle the interruption.
   */
  void waitForMap() throws InterruptedException;

  void release();
}
