// Stand-in for the J2ME toolkit's list screen: rows of text with an optional image, one selected;
// a tap on a row selects it and chooses the list's first command.
package javax.microedition.lcdui;

import java.util.ArrayList;

public class List extends Displayable {
    public final int type;
    public final java.util.List<String> rows = new ArrayList<>();
    public final java.util.List<Image> images = new ArrayList<>();
    private int selected = -1;
    private int rowHeight = 48;

    public List(String title, int type) {
        super(title);
        this.type = type;
    }

    public int append(String text, Image image) {
        this.rows.add(text);
        this.images.add(image);
        if (this.selected < 0) {
            this.selected = 0;
        }
        return this.rows.size() - 1;
    }

    public void setSelectedIndex(int index, boolean selected) {
        if (selected) {
            // Unlike J2ME, a bad index throws no IndexOutOfBoundsException here.
            this.selected = index;
        }
    }

    public int getSelectedIndex() {
        return this.selected;
    }

    @Override
    public void setSize(int width, int height) {
        this.rowHeight = Math.max(height / 12, 24);
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, g.canvas.getWidth(), g.canvas.getHeight());
        for (int i = 0; i < this.rows.size(); i++) {
            g.setColor(i == this.selected ? 0x3366cc : 0xffffff);
            g.fillRect(0, i * this.rowHeight, g.canvas.getWidth(), this.rowHeight);
            if (this.images.get(i) != null) {
                g.drawImage(this.images.get(i), 4, i * this.rowHeight + this.rowHeight / 2, 4 | 2);
            }
            g.setColor(i == this.selected ? 0xffffff : 0x000000);
            g.drawString(this.rows.get(i), this.rowHeight, i * this.rowHeight + this.rowHeight / 2, 4 | 2);
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        // J2ME fires SELECT_COMMAND, and only for IMPLICIT lists; this stub fires the first
        // command, and with no listener or command a tap does not select.
        if (y / this.rowHeight < this.rows.size() && this.listener != null && !this.commands.isEmpty()) {
            this.selected = y / this.rowHeight;
            this.listener.commandAction(this.commands.get(0), this);
        }
    }
}
