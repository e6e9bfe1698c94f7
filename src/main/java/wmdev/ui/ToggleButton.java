package wmdev.ui;

/**
 * A button of a radio group, shown with its active image while selected.
 */
public class ToggleButton extends Control implements RadioItem {
    private RadioGroup group;

    public ToggleButton(int command, String image, String activeImage, boolean selected, Object menu) {
        super(command, image, activeImage, null, selected, menu);
    }

    @Override
    public void setGroup(RadioGroup group) {
        this.group = group;
    }

    /**
     * With notify the group selects this button and clears the others.
     */
    @Override
    public void setSelected(boolean selected, boolean notify) {
        if (selected && notify && this.group != null) {
            this.group.select(this);
        }
        else {
            this.selected = selected;
        }
    }
}
