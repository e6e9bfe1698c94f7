// Stand-in for the J2ME toolkit's text item of a form: one line of text.
package javax.microedition.lcdui;

public class StringItem {
    public final String text;

    public StringItem(String text) {
        this.text = text;
    }
}
