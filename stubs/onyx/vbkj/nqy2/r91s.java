// Stand-in for the 3D render engine's texture: an image the engine draws; ges8(false) releases it.
package onyx.vbkj.nqy2;

public class r91s extends javax.microedition.lcdui.Image {
    public r91s(android.graphics.Bitmap bitmap) {
        super(bitmap);
    }

    public void ges8(boolean loaded) {
        if (!loaded) {
            this.bitmap.recycle();
        }
    }
}
