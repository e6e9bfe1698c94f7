// Stand-in for the vector map library's Android bitmap as a GL texture; uploads nothing.
package org.oscim.nqy2.nqy2;

import android.graphics.Bitmap;

public class rm {
    public final Bitmap bitmap;

    public rm(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void ges8(boolean replace) {
    }

    public void ghm7() {
        bitmap.recycle();
    }
}
