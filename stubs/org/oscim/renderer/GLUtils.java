// Stand-in for the vector map library's GL helpers: programs and textures get new ids; compiles
// nothing.
package org.oscim.renderer;

public class GLUtils {
    private static int lastId;

    public static int createProgram(String vertexShader, String fragmentShader) {
        return ++lastId;
    }

    public static int[] glGenTextures(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++)
            ids[i] = ++lastId;
        return ids;
    }

    public static void checkGlError(String operation) {
    }
}
