// Stand-in for the vector map library's GL state: keeps the program, blending, vertex arrays,
// texture and uniform last set; draws nothing.
package org.oscim.cldk;

public class llw {
    public static int program;
    public static boolean blend;
    public static int[] vertexArrays = {-1, -1};
    public static int texture;
    public static int uniform;

    public static void ges8(int program) {
        llw.program = program;
    }

    public static void ges8(boolean blend) {
        llw.blend = blend;
    }

    public static void ges8(int first, int second) {
        vertexArrays = new int[]{first, second};
    }

    public static void ilgi(int texture) {
        llw.texture = texture;
    }
}
