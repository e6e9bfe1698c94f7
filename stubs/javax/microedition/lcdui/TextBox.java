// Stand-in for the J2ME toolkit's text box: a screen holding an editable text.
package javax.microedition.lcdui;

public class TextBox extends Displayable {
    public String text;

    public TextBox(String title, String text) {
        super(title);
        this.text = text;
    }

    public String getString() {
        return this.text;
    }
}
