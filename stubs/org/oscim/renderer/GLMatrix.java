// Stand-in for the vector map library's GL matrix: a 4x4 matrix kept with Android's Matrix.
package org.oscim.renderer;

import android.opengl.Matrix;

public class GLMatrix {
    public final float[] values = new float[16];

    public GLMatrix() {
        setIdentity();
    }

    public void setIdentity() {
        Matrix.setIdentityM(values, 0);
    }

    public void setTranslation(float x, float y, float z) {
        setIdentity();
        Matrix.translateM(values, 0, x, y, z);
    }

    public void setRotation(float angle, float x, float y, float z) {
        Matrix.setRotateM(values, 0, angle, x, y, z);
    }

    public void setScale(float x, float y, float z) {
        setIdentity();
        Matrix.scaleM(values, 0, x, y, z);
    }

    /**
     * This becomes left times this.
     */
    public void multiplyLhs(GLMatrix left) {
        float[] product = new float[16];
        Matrix.multiplyMM(product, 0, left.values, 0, values, 0);
        System.arraycopy(product, 0, values, 0, 16);
    }

    public void setAsUniform(int location) {
    }
}
