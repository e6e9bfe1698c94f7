// Stand-in for the vector map library's Android map view: a plain view that holds its map,
// whose input (field ilgi) takes the view's motion events; draws nothing.
package org.oscim.nqy2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class vxvy extends View {
    protected final vkzq ilgi;

    public vxvy(Context context, AttributeSet attributes, org.oscim.z0.d8ax options) {
        super(context, attributes);
        this.ilgi = new vkzq(this);
    }

    public org.oscim.z0.uzv getMap() {
        return ilgi;
    }
}
