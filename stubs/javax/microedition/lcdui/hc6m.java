// Stand-in for the J2ME toolkit's text item of a form: one line of text.
package javax.microedition.lcdui;

public class hc6m {
    public final String text;

    public hc6m(String text) {
        this.text = text;
    }
}
