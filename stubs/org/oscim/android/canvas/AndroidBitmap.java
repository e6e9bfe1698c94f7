// Stand-in for the vector map library's Android bitmap as a GL texture; uploads nothing.
package org.oscim.android.canvas;

import android.graphics.Bitmap;

public class AndroidBitmap {
    public final Bitmap bitmap;

    public AndroidBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void uploadToTexture(boolean replace) {
    }

    public void recycle() {
        bitmap.recycle();
    }
}
