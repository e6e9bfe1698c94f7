/*
 * Base for the toolkit's screens. setSize stores the size and then calls onResize. Pointer and key
 * events go to overridable handle methods, which by default do nothing and return false. paint
 * delegates to paintContent, and repaint goes through the shared display.
 */
package wmdev.ui;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the toolkit: its size, the pointer and key events it handles and its painting.
 */
public abstract class Layer extends javax.microedition.lcdui.Displayable {
    /**
     * The table is indexed by the negated key code; index 0 is never used, because code 0 gives 0
     * before the lookup.
     */
    private static final int[] gameActions = {0, 1, 6, 2, 5, 8};
    /**
     * Each layer gets its own bar with no buttons, which is therefore not visible.
     */
    private final ButtonBar commandBar = new ButtonBar(new Button[0], ButtonBar.DEFAULT_LAYOUT);
    private int width;
    private int height;

    protected Layer() {
        super(null);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.onResize();
    }

    public void setListener(CommandListener listener) {
        this.setCommandListener(listener);
    }

    public ButtonBar getCommandBar() {
        return this.commandBar;
    }

    public boolean hasPointerEvents() {
        return true;
    }

    /**
     * Key codes -1 to -5 are up, down, left, right and fire; they give the game actions 1, 6, 2,
     * 5 and 8.
     */
    public int getGameAction(int code) {
        // For example, -3 gives index 3, which holds 2; positive codes and codes below -5 give 0
        // rather than indexing past the table.
        return code < 0 && code >= -5 ? Layer.gameActions[-code] : 0;
    }

    public void repaint() {
        Ui.display().repaint();
    }

    public void refresh() {
        this.repaint();
    }

    public void pointerPressed(int x, int y) {
        // The press point is stored in shared static state before handleTap runs, so handlers see
        // it already set.
        app.map.PointerState.downX = x;
        app.map.PointerState.downY = y;
        this.handleTap(x, y);
    }

    public void pointerDragged(int x, int y) {
        this.handleDrag(x, y);
    }

    public void pointerReleased(int x, int y) {
        this.handleRelease(x, y);
    }

    public void keyPressed(int code) {
        // Both handlers are called for every key, whatever the first returns.
        this.handleKeyEvent(code);
        this.handleKeyPress(code);
    }

    public void paint(Graphics g) {
        this.paintContent(g);
    }

    public void paintContent(Graphics g) {
    }

    public void onShow() {
    }

    public void onResize() {
    }

    public void onAction(Object actionKey) {
    }

    public boolean handleTap(int x, int y) {
        return false;
    }

    public boolean handleDrag(int x, int y) {
        return false;
    }

    public boolean handleRelease(int x, int y) {
        return false;
    }

    public boolean handleKeyPress(int code) {
        return false;
    }

    public boolean handleKeyEvent(int code) {
        return false;
    }

    public void handleKeyRelease(int code) {
    }

    public int getMenuSize() {
        return 0;
    }

    public int getPanelType() {
        return 0;
    }

    public int getKind() {
        return 0;
    }
}
