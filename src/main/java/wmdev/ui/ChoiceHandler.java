package wmdev.ui;

/**
 * A menu that handles the choice of its shown rows itself.
 */
public abstract class ChoiceHandler extends Menu {
    public int getCount() {
        return this.shown.size();
    }

    /**
     * Shown, the enabled entries are the rows; hidden, there are none.
     */
    public void setShown(boolean shown) {
        if (shown) {
            this.rebuild();
        }
        else {
            this.shown.clear();
        }
    }
}
