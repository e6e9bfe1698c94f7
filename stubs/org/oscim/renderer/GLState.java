// Stand-in for the vector map library's GL state: keeps the texture last bound; draws nothing.
package org.oscim.renderer;

public class GLState {
    public static int texture;

    public static void useProgram(int program) {
    }

    public static void blend(boolean blend) {
    }

    public static void enableVertexArrays(int first, int second) {
    }

    public static void bindTex2D(int texture) {
        GLState.texture = texture;
    }
}
