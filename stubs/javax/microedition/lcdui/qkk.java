// Stand-in for the J2ME toolkit's command listener: told of each command chosen on a screen.
package javax.microedition.lcdui;

public interface qkk {
    void ges8(Command command, Displayable screen);
}
