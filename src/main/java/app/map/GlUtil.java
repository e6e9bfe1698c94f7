/*
 * Static pass-throughs that forward their arguments unchanged to the matching GLES20 calls. Like
 * those calls, they need a current OpenGL ES context on the calling thread.
 */
package app.map;

import android.opengl.GLES20;

import java.nio.Buffer;

class GlUtil {
	static void bindBuffer(int target, int buffer) {
		GLES20.glBindBuffer(target, buffer);
	}

	static void vertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer data) {
		GLES20.glVertexAttribPointer(index, size, type, normalized, stride, data);
	}

	static void drawArrays(int mode, int first, int count) {
		GLES20.glDrawArrays(mode, first, count);
	}

	static int getAttribLocation(int program, String name) {
		return GLES20.glGetAttribLocation(program, name);
	}

	static int getUniformLocation(int program, String name) {
		return GLES20.glGetUniformLocation(program, name);
	}

	static void texParameterf(int target, int name, float value) {
		GLES20.glTexParameterf(target, name, value);
	}
}
