/*
 * Holds a shared Paint for small text, 14 pixels in size.
 */
package wmdev.ui;

import android.graphics.Paint;

public class Style {
    public static final Paint fontS = new Paint();

    static {
        Style.fontS.setTextSize(14);
    }
}
