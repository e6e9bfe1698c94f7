package wmdev.ui;

/**
 * How a bar lays out its buttons: the size of each button.
 */
public class Host {
    public final int size;

    public Host(int size) {
        this.size = size;
    }
}
