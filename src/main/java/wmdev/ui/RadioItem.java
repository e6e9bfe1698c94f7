package wmdev.ui;

/**
 * An item that a RadioGroup links to itself and selects or clears.
 */
public interface RadioItem {
    void setGroup(RadioGroup group);

    void setSelected(boolean selected, boolean notify);
}
