// Stand-in for the vector map library's GL state: keeps the texture last bound; draws nothing.
package org.oscim.cldk;

public class llw {
    public static int texture;

    public static void ges8(int program) {
    }

    public static void ges8(boolean blend) {
    }

    public static void ges8(int first, int second) {
    }

    public static void ilgi(int texture) {
        llw.texture = texture;
    }
}
