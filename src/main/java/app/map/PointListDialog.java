package app.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of a list's maps that reach into the given corners, at most limit of them,
 * sorted by name when asked.
 */
class PointListDialog {
    static void show(ItemList list, wmdev.geo.GeoPoint min, wmdev.geo.GeoPoint max, boolean sorted, int limit) {
        List<String> names = new ArrayList<>();
        for (ItemList map : list.getMaps()) {
            if (names.size() < limit && (map.contains(min) || map.contains(max) || map.min != null && map.min.isWithin(min, max))) {
                names.add(map.name);
            }
        }
        if (sorted) {
            java.util.Collections.sort(names);
        }
        new android.app.AlertDialog.Builder(javax.microedition.midlet.MIDlet.getContext()).setTitle(list.name)
                .setItems(names.toArray(new String[0]), null).show();
    }
}
