// Stand-in for the J2ME toolkit's text box: a screen holding an editable text.
package javax.microedition.lcdui;

public class fzca extends Displayable {
    public String text;

    public fzca(String title, String text) {
        super(title);
        this.text = text;
    }

    public String b_() {
        return this.text;
    }
}
