/*
 * A callback whose done runs the subclass's execute.
 */
package wmdev.core;

public abstract class Task extends wmdev.ui.Callback {
    public abstract void execute();

    public void done() {
        this.execute();
    }
}
