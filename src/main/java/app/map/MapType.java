/*
 * The kinds of map; MapController reports 3D, MapChooser opens 2D.
 */
package app.map;

public enum MapType {
  MAP_TYPE_2D,
  MAP_TYPE_3D,
  MAP_TYPE_VECTOR
}
