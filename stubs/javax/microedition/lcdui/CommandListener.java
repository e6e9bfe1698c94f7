// Stand-in for the J2ME toolkit's command listener: told of each command chosen on a screen.
package javax.microedition.lcdui;

public interface CommandListener {
    void commandAction(Command command, Displayable screen);
}
