// Stand-in for the 3D render engine's texture: an image the engine draws; setLoaded(false) releases it.
package onyx.render;

public class Texture extends javax.microedition.lcdui.Image {
    public Texture(android.graphics.Bitmap bitmap) {
        super(bitmap);
    }

    public void setLoaded(boolean loaded) {
        if (!loaded) {
            this.bitmap.recycle();
        }
    }
}
