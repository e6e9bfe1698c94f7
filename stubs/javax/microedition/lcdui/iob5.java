// Stand-in for the J2ME toolkit's label item of a form: a text in a box of a least width and height.
package javax.microedition.lcdui;

public class iob5 {
    public final int width, height;
    public String text;

    public iob5(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void ges8(String text) {
        this.text = text;
    }
}
