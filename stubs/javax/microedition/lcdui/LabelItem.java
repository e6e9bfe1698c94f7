// Stand-in for the J2ME toolkit's label item of a form: a text in a box of a least width and height.
package javax.microedition.lcdui;

public class LabelItem {
    public final int width, height;
    public String text;

    public LabelItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }
}
