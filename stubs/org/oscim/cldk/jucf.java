// Stand-in for the vector map library's GL matrix: a 4x4 matrix kept with Android's Matrix.
package org.oscim.cldk;

import android.opengl.Matrix;

public class jucf {
    public final float[] values = new float[16];

    public jucf() {
        ges8();
    }

    public void ges8() {
        Matrix.setIdentityM(values, 0);
    }

    public void ges8(float x, float y, float z) {
        ges8();
        Matrix.translateM(values, 0, x, y, z);
    }

    public void ges8(float angle, float x, float y, float z) {
        Matrix.setRotateM(values, 0, angle, x, y, z);
    }

    public void ilgi(float x, float y, float z) {
        ges8();
        Matrix.scaleM(values, 0, x, y, z);
    }

    /**
     * This becomes left times this.
     */
    public void ghm7(jucf left) {
        float[] product = new float[16];
        Matrix.multiplyMM(product, 0, left.values, 0, values, 0);
        System.arraycopy(product, 0, values, 0, 16);
    }

    public void ges8(int location) {
    }
}
