// Stand-in for the J2ME toolkit's command: a label, a type (1 screen, 2 back, 4 OK) and a priority.
package javax.microedition.lcdui;

public class Command {
    public final String label;
    private final int type;
    public final int priority;

    public Command(String label, int type, int priority) {
        this.label = label;
        this.type = type;
        this.priority = priority;
    }

    public int getCommandType() {
        return this.type;
    }
}
