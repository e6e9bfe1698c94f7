// Stand-in for the J2ME toolkit's graphics: draws on an Android canvas. Anchors as in J2ME:
// 1 horizontal centre, 2 vertical centre, 4 left, 8 right, 16 top, 32 bottom, 64 baseline.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {
    public final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint style = new Paint();

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
    }

    public int getColor() {
        return this.paint.getColor() & 0xffffff;
    }

    public void setColor(int color) {
        this.paint.setColor(0xff000000 | color);
    }

    /**
     * Takes the font and stroke of the given paint; the colour stays.
     */
    public void setStyle(Paint style) {
        int color = this.paint.getColor();
        this.style = style;
        this.paint.set(style);
        this.paint.setColor(color);
    }

    public GraphicsState saveState() {
        return new GraphicsState(this.getColor(), this.style);
    }

    public void restoreState(GraphicsState state) {
        this.setColor(state.color);
        this.setStyle(state.style);
    }

    /**
     * A baseline anchor (64) places the image by its top here, whereas J2ME throws
     * IllegalArgumentException, as BASELINE is not allowed for images.
     */
    public void drawImage(Image image, int x, int y, int anchor) {
        Bitmap bitmap = image.bitmap;
        this.canvas.drawBitmap(bitmap, left(x, bitmap.getWidth(), anchor), top(y, bitmap.getHeight(), anchor), null);
    }

    /**
     * A vertical-centre anchor (2) centres the text here, whereas J2ME throws
     * IllegalArgumentException, as VCENTER is not allowed for text.
     */
    public void drawString(String text, int x, int y, int anchor) {
        this.paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        float baseline = (anchor & 64) != 0 ? y : top(y, (int) height, anchor) - metrics.ascent;
        this.canvas.drawText(text, left(x, (int) this.paint.measureText(text), anchor), baseline, this.paint);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawLine(x1, y1, x2, y2, this.paint);
    }

    public void fillRect(int x, int y, int width, int height) {
        this.paint.setStyle(Paint.Style.FILL);
        this.canvas.drawRect(x, y, x + width, y + height, this.paint);
    }

    public void fillArc(int x, int y, int width, int height, int start, int angle) {
        this.paint.setStyle(Paint.Style.FILL);
        this.canvas.drawArc(x, y, x + width, y + height, -start, -angle, true, this.paint);
    }

    private static int left(int x, int width, int anchor) {
        return (anchor & 1) != 0 ? x - width / 2 : (anchor & 8) != 0 ? x - width : x;
    }

    private static int top(int y, int height, int anchor) {
        return (anchor & 2) != 0 ? y - height / 2 : (anchor & 32) != 0 ? y - height : y;
    }
}
