/*
 * Checks ArrowRenderer.drawArrow through a Canvas that records each line and bitmap as text
 * instead of drawing. It then compares the record in order and checks that the colour set
 * beforehand is still set.
 */
package app.map;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.ToolkitRunner;

@RunWith(ToolkitRunner.class)
public class ArrowRendererTest {
    @Test
    public void linesAndMarkersLandAtTheScaledTurnedAndMovedPoints() {
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                // The casts truncate, so the expected coordinates are whole pixels.
                drawn.add("line " + Arrays.toString(new int[]{(int) x1, (int) y1, (int) x2, (int) y2}));
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add("marker " + (int) left + "," + (int) top);
            }
        };
        javax.microedition.lcdui.Graphics g = new javax.microedition.lcdui.Graphics(canvas);
        g.setColor(0x123456);
        // size 20 doubles the 30 unit offsets; 0 degrees turns them by 270 degrees
        new ArrowRenderer().drawArrow(g, 100, 100, 20, 0);
        // The doubled offsets are 60, so the lines run from 100-60 to 100+60 on each axis. Each
        // marker's top-left sits 4 pixels up and left of a line end, e.g. 96,36 for the end at
        // 100,40.
        assertEquals(Arrays.asList("line [100, 40, 100, 160]", "line [160, 100, 40, 100]",
                "marker 96,36", "marker 96,156", "marker 156,96", "marker 36,96"), drawn);
        assertEquals(0x123456, g.getColor());
    }
}
