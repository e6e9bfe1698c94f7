// Stand-in for the J2ME toolkit's image: holds an Android bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;

public class vylo {
    public Bitmap ges8;

    public vylo(Bitmap bitmap) {
        this.ges8 = bitmap;
    }

    public int bibe() {
        return this.ges8.getHeight();
    }
}
