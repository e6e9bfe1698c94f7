// Stand-in for the J2ME toolkit's list screen: rows of text with an optional image, one selected.
package javax.microedition.nqy2;

import java.util.ArrayList;
import java.util.List;

public class n5oz extends d5cl {
    public final int type;
    public final List<String> rows = new ArrayList<>();
    public final List<vylo> images = new ArrayList<>();
    private int selected = -1;

    public n5oz(String title, int type) {
        super(title);
        this.type = type;
    }

    public int ges8(String text, vylo image) {
        this.rows.add(text);
        this.images.add(image);
        if (this.selected < 0) {
            this.selected = 0;
        }
        return this.rows.size() - 1;
    }

    public void ges8(int index, boolean selected) {
        if (selected) {
            this.selected = index;
        }
    }

    public int b_() {
        return this.selected;
    }
}
