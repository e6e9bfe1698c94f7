/*
 * Links every item to the group when it is built. select tells each item whether it is the chosen
 * one.
 */
package wmdev.ui;

/**
 * Items of which exactly one is selected.
 */
public class RadioGroup {
    private final RadioItem[] items;

    public RadioGroup(RadioItem[] items) {
        this.items = items;
        for (RadioItem item : items) {
            item.setGroup(this);
        }
    }

    public void select(RadioItem selected) {
        for (RadioItem item : this.items) {
            // notify is false, so a ToggleButton only sets its flag and does not call select
            // again.
            item.setSelected(item == selected, false);
        }
    }
}
