// Stand-in for the vector map library's Android map view: a plain view that holds its map,
// whose input (field mMap) takes the view's motion events; draws nothing.
package org.oscim.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    protected final AndroidMap mMap;

    public MapView(Context context, AttributeSet attributes, org.oscim.map.MapOptions options) {
        super(context, attributes);
        this.mMap = new AndroidMap(this);
    }

    public org.oscim.map.Map getMap() {
        return mMap;
    }
}
