// Stand-in for the J2ME toolkit's displayable screen: its title, commands and command listener, and the
// painting, size and pointer and key events that the display hands to the screen it shows.
package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.List;

public abstract class Displayable {
    public final String title;
    public final List<Command> commands = new ArrayList<>();
    public CommandListener listener;

    protected Displayable(String title) {
        this.title = title;
    }

    public void addCommand(Command command) {
        this.commands.add(command);
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    public void paint(Graphics g) {
    }

    public void setSize(int width, int height) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void keyPressed(int code) {
    }
}
