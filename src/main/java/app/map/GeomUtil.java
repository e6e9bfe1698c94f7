/*
 * Holds drawing state shared by the overlays (one matrix, a stroke paint of width 3, an arrow
 * renderer, a line colour and two images loaded once), plus the affine matrix itself. Each setter
 * overwrites all six coefficients, so setScale, setRotate and setTranslate replace the previous
 * transform rather than compose with it.
 */
package app.map;

/**
 * Drawing helpers of the map's overlays. The matrix maps points by scale, rotation (in radians)
 * or translation; mapPoints reads from the first array and writes to the second.
 */
class GeomUtil {
    /**
     * A single shared, mutable instance: set it and map the points before anything else sets it
     * again.
     */
    static final GeomUtil matrix = new GeomUtil();
    static final android.graphics.Paint stroke = new android.graphics.Paint();
    static final ArrowRenderer arrow = new ArrowRenderer();
    static int lineColor = 0x0000ff;
    static final javax.microedition.lcdui.Image startImage = wmdev.util.Images.load("a_start.png");
    static final javax.microedition.lcdui.Image pointImage = wmdev.util.Images.load("a_point.png");
    static final int imageOffset = 4;
    private float scaleX, skewX, skewY, scaleY, translateX, translateY;

    static {
        stroke.setStrokeWidth(3);
    }

    private void set(float scaleX, float skewX, float skewY, float scaleY, float translateX, float translateY) {
        this.scaleX = scaleX;
        this.skewX = skewX;
        this.skewY = skewY;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    void setScale(float x, float y) {
        set(x, 0, 0, y, 0, 0);
    }

    /**
     * Turns clockwise on the screen around (x, y).
     */
    void setRotate(float radians, float x, float y) {
        // Example: π/2 around (10, 0) gives cos 0 and sin 1, so the translation is (10, -10), and
        // (20, 0) maps to (10, 10). A point right of the centre moves below it, which is clockwise
        // on a y-down screen.
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        set(cos, -sin, sin, cos, x - cos * x + sin * y, y - sin * x - cos * y);
    }

    void setTranslate(float x, float y) {
        set(1, 0, 0, 1, x, y);
    }

    void mapPoints(float[] source, int sourceIndex, float[] target, int targetIndex, int count) {
        // Points are interleaved x,y pairs, so count points span count*2 floats from each index.
        // Both coordinates are read before either is written, so source and target may be the same
        // array at the same index.
        for (int i = 0; i < count * 2; i += 2) {
            float x = source[sourceIndex + i], y = source[sourceIndex + i + 1];
            target[targetIndex + i] = scaleX * x + skewX * y + translateX;
            target[targetIndex + i + 1] = skewY * x + scaleY * y + translateY;
        }
    }

    static void drawLine(javax.microedition.lcdui.Graphics g, int x1, int y1, int x2, int y2, int color) {
        g.setColor(color);
        g.drawLine(x1, y1, x2, y2);
    }
}
