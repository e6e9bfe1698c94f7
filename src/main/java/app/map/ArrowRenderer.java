/*
 * Draws a cross of four points at a screen position, scaled by size and rotated by a clockwise
 * angle. Two lines join the first pair and the second pair of points, and images mark all four
 * ends. The offsets go through the shared GeomUtil.matrix in three steps (scale, rotate,
 * translate), and the canvas colour is restored at the end.
 */
package app.map;

// draws a single arrow with its markers
public class ArrowRenderer {
    /**
     * Four x,y pairs: (30,0), (-30,0), (0,30), (0,-30), read back in order as start, center, end
     * and turn.
     */
    private int[] offsets = {30, 0, -30, 0, 0, 30, 0, -30};
    
    public void drawArrow(javax.microedition.lcdui.Graphics canvas, int x, int y, int size, int degreesCW) {
        // Shifts the angle back by 90 degrees, so 90 becomes 0 and 0 becomes 270.
        int translated = (degreesCW + 270) % 360;
        float[] initial = new float[offsets.length];
        float[] transformed = new float[offsets.length];
        // With size 10 the scale is 1, so each point sits 30 pixels from (x, y).
        float scale = 0.1f * size;
        for (int i = 0; i < offsets.length; i += 2) {
            initial[i] = offsets[i];
            initial[i + 1] = offsets[i + 1];
        }
        int color = canvas.getColor();
        // Each set call replaces the shared matrix, so the steps run one at a time, alternating
        // between the two arrays. The final points end up in transformed.
        GeomUtil.matrix.setScale(scale, scale);
        GeomUtil.matrix.mapPoints(initial, 0, transformed, 0, offsets.length / 2);
        GeomUtil.matrix.setRotate((float)Math.toRadians(translated), 0, 0);
        GeomUtil.matrix.mapPoints(transformed, 0, initial, 0, offsets.length / 2);
        GeomUtil.matrix.setTranslate(x, y);
        GeomUtil.matrix.mapPoints(initial, 0, transformed, 0, offsets.length / 2);
        canvas.setStyle(GeomUtil.stroke);
        final int startX = wmdev.util.MathUtil.round(transformed[0]);
        final int startY = wmdev.util.MathUtil.round(transformed[1]);
        final int centerX = wmdev.util.MathUtil.round(transformed[2]);
        final int centerY = wmdev.util.MathUtil.round(transformed[3]);
        final int endX = wmdev.util.MathUtil.round(transformed[4]);
        final int endY = wmdev.util.MathUtil.round(transformed[5]);
        final int turnX = wmdev.util.MathUtil.round(transformed[6]);
        final int turnY = wmdev.util.MathUtil.round(transformed[7]);
        // tail lines
        GeomUtil.drawLine(canvas, startX, startY, centerX, centerY, GeomUtil.lineColor);
        GeomUtil.drawLine(canvas, endX, endY, turnX, turnY, GeomUtil.lineColor);
        // markers
        canvas.drawImage(GeomUtil.startImage, startX - GeomUtil.imageOffset, startY - GeomUtil.imageOffset, 20);
        canvas.drawImage(GeomUtil.pointImage,  centerX - GeomUtil.imageOffset, centerY - GeomUtil.imageOffset, 20);
        canvas.drawImage(GeomUtil.pointImage,  endX - GeomUtil.imageOffset, endY - GeomUtil.imageOffset, 20);
        canvas.drawImage(GeomUtil.pointImage,  turnX - GeomUtil.imageOffset, turnY - GeomUtil.imageOffset, 20);
        canvas.setColor(color);
    }
}
