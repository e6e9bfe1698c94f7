// Stand-in for the vector map library's GL helpers: programs and textures get new ids; compiles
// nothing.
package org.oscim.cldk;

public class d8ax {
    private static int lastId;

    public static int ges8(String vertexShader, String fragmentShader) {
        return ++lastId;
    }

    public static int[] ghm7(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++)
            ids[i] = ++lastId;
        return ids;
    }

    public static void ges8(String operation) {
    }
}
