// Stand-in for the J2ME toolkit's saved graphics state: the colour and style to restore.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class GraphicsState {
    final int color;
    final Paint style;

    GraphicsState(int color, Paint style) {
        this.color = color;
        this.style = style;
    }
}
