package wmdev.ui;

/**
 * A row of a list or menu, with the object it stands for.
 */
public class ListEntry {
    public String text;
    public Object data;
}
