/*
 * Keeps the map screen's side panels: which of slots 1 to 6 are shown, as a bit mask, which one is
 * selected, and whether a panel's menu replaces the panel rows. Taps, drags and keys arrive
 * through handleTap, handleDrag and handleKey. Pressing a panel without a menu, or choosing a menu
 * row, sets done, which reset and prepare clear again. While open, the panels take the left half
 * of the view.
 */
package app.map;

import java.util.ArrayList;
import java.util.List;

import wmdev.ui.Button;
import wmdev.ui.Menu;
import wmdev.ui.MenuEntry;

/**
 * The panels 1 to 6 of the map screen, shown as rows at the left while open. A tap on a panel
 * with a menu shows the menu's rows, a tap on a row chooses it; a panel without a menu is
 * pressed. Either ends the panels' work (isDone).
 */
class PanelManager {
    static final int rowHeight = 40;
    /**
     * Slot 0 is skipped by rows and prepare, so only slots 1 to 6 are listed or rebuilt.
     */
    final Button[] panels = new Button[7];
    /**
     * Bit i set means panel i is listed; showPanel(1, 6) sets bits 1 to 6, giving 126.
     */
    private int shown;
    private boolean open, done, menuShown, navigationActive;
    public boolean animating;
    /**
     * -1 means nothing is selected; while menuShown it names the panel whose menu rows are listed.
     */
    private int selected = -1;
    MenuItem layer;
    private int width, height;

    PanelManager(int width, int height) {
        resize(width, height);
    }

    void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    Button getButton(int panel) {
        return panels[panel];
    }

    Button getMenuButton() {
        return panels[1];
    }

    ToolbarButton getPositionButton() {
        return (ToolbarButton) panels[3];
    }

    void showPanel(int panel, int count) {
        for (int i = panel; i < panel + count; i++)
            shown |= 1 << i;
    }

    void hidePanel(int panel, int count) {
        for (int i = panel; i < panel + count; i++)
            shown &= ~(1 << i);
    }

    boolean isShown(int panel) {
        return (shown & 1 << panel) != 0;
    }

    boolean isOpen() {
        return open;
    }

    void setOpen(boolean open) {
        this.open = open;
        // Closing also drops a listed menu, while opening leaves menuShown as it was.
        menuShown &= open;
    }

    void setNavigationActive(boolean active) {
        navigationActive = active;
    }

    void setState(int panel) {
        selected = panel;
    }

    void setLayer(MenuItem layer) {
        this.layer = layer;
    }

    void reset() {
        selected = -1;
        menuShown = false;
        done = false;
    }

    /**
     * Readies the panels to open: nothing selected, the menus rebuilt.
     */
    void prepare() {
        reset();
        for (int i = 1; i < panels.length; i++)
            if (panels[i] != null && panels[i].getMenu() instanceof Menu)
                ((Menu) panels[i].getMenu()).rebuild();
    }

    boolean isDone() {
        return done;
    }

    boolean contains(int x, int y) {
        // Only the left half counts, whatever y is: with width 480, x must be below 240.
        return open && x < width / 2;
    }

    private Menu menu() {
        return (Menu) panels[selected].getMenu();
    }

    private List<Integer> rows() {
        List<Integer> rows = new ArrayList<>();
        for (int i = 1; i < panels.length; i++)
            if (isShown(i) && panels[i] != null)
                rows.add(i);
        return rows;
    }

    private void press(int panel) {
        selected = panel;
        if (panels[panel].getMenu() instanceof Menu) {
            menuShown = true;
        } else {
            panels[panel].onPress();
            done = true;
        }
    }

    boolean handleTap(int x, int y) {
        if (!contains(x, y))
            return false;
        // Rows are 40 pixels tall from the top, so y 85 falls in row 2.
        int row = y / rowHeight;
        if (menuShown) {
            List<MenuEntry> entries = menu().getShown();
            if (row < entries.size()) {
                menu().onChoice(true, entries.get(row), row);
                done = true;
            }
        } else if (row < rows().size()) {
            // The row counts only listed panels, so with panels 1, 3 and 4 shown, row 1 presses
            // panel 3.
            press(rows().get(row));
        }
        return true;
    }

    /**
     * @return true when the drag left the panels, which closes them
     */
    boolean handleDrag(int x, int y) {
        return !contains(x, y);
    }

    /**
     * Fire presses the selected panel, up and down select another one.
     *
     * @return the panel pressed when that ended the panels' work, else -1
     */
    int handleKey(int command, int code) {
        // Fire presses the selected panel only while no menu is listed; codes 1 and 6 both step
        // forward.
        if (command == 8 && selected > 0 && !menuShown) {
            press(selected);
            return done ? selected : -1;
        }
        if (command == 1 || command == 6)
            selectNext();
        return -1;
    }

    void showMenu(boolean show) {
        selected = 1;
        menuShown = show;
    }

    void selectNext() {
        List<Integer> rows = rows();
        if (!rows.isEmpty())
            selected = rows.get((rows.indexOf(selected) + 1) % rows.size());
    }

    void paint(javax.microedition.lcdui.Graphics g) {
        g.setColor(0x202020);
        g.fillRect(0, 0, width / 2, height);
        List<Integer> rows = rows();
        // While a menu is listed, each row is an entry of the selected panel's menu, not a panel.
        int count = menuShown ? menu().getShown().size() : rows.size();
        for (int i = 0; i < count; i++) {
            int panel = menuShown ? selected : rows.get(i);
            // The position panel stays marked during navigation even when another panel is
            // selected.
            boolean marked = menuShown ? false : panel == selected || panel == 3 && navigationActive;
            g.setColor(marked ? 0x4060a0 : 0x202020);
            g.fillRect(0, i * rowHeight, width / 2, rowHeight - 2);
            g.setColor(0xffffff);
            g.drawString(menuShown ? menu().getShown().get(i).text : panels[panel].getLabel(), 8, i * rowHeight + rowHeight / 2, 6);
        }
    }
}
