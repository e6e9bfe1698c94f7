// Stand-in for the J2ME toolkit's image: holds an Android bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;

public class Image {
    public Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getHeight() {
        return this.bitmap.getHeight();
    }
}
