/*
 * Map layer that draws direction sprites with OpenGL ES 2.0 around the view origin: an unrotated
 * point sprite, an arrow sprite that turns with a heading, or both. setHeading only sets a target.
 * update() compiles the shaders and fills the quad buffer on its first successful call, then moves
 * the shown heading toward the target on every frame. render() draws each enabled sprite from one
 * shared quad, with texture coordinates derived in the vertex shader.
 */
package app.map;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import android.opengl.GLES20;

public class DirectionArrowLayer extends org.oscim.renderer.LayerRenderer {

	private final org.oscim.map.Map map;
	private final org.oscim.core.MapPosition transform;
	private float heading;
	/**
	 * Can leave the 0..360 range after setHeading, so that the easing turns the short way.
	 */
	private float targetHeading;
	private FloatBuffer vertexBuffer;
	/**
	 * Unit quad as a triangle strip, centred on the origin so that vertex.xy + 0.5 spans 0..1 as
	 * texture coordinates.
	 */
	private final float[] quadVertices = new float[]{
		-0.5f, -0.5f, -0.2f,
		-0.5f, 0.5f, -0.2f,
		0.5f, -0.5f, -0.2f,
		0.5f, 0.5f, -0.2f,
	};
	private int arrowTexture, pointTexture;
	private boolean initialized;
	private int program;
	private int vertexLocation;
	private int mvpLocation;
	private boolean showArrow;
	private boolean showPointer;

	public DirectionArrowLayer(org.oscim.map.Map gMap) {
		map = gMap;
		transform = new org.oscim.core.MapPosition();
		// Starts with showArrow on and showPointer off.
		setFlags(true, false);
	}

	public void setHeading(float heading) {
		// Picks the shorter way round. From 350 to 10 the raw diff is -340, which becomes 20, so
		// the target is 370.
		float diff = heading - this.heading;
		if (diff > 180)
			diff = -(360 - diff);
		else if (diff < -180)
			diff = 360 + diff;
		targetHeading = this.heading + diff;
	}

	public void setFlags(boolean aShowArrow, boolean aShowPointer) {
		showArrow = aShowArrow;
		showPointer = aShowPointer;
	}

	@Override
	protected void update(org.oscim.renderer.GLViewport context) {
		// Setup runs here, on the GL thread. If compiling fails, initialized stays false and setup
		// is retried on the next frame.
		if (!initialized) {
			if (!compileShaders())
				return;

			initialized = true;

			transform.copy(context.pos);
			uploadVertices();
		}

		// Covers 10% of the remaining gap each frame: from heading 0 toward target 100, the next
		// heading is 10.
		float h = heading * 0.9f + targetHeading * 0.1f;

		// Wrapping the heading and the target together keeps their difference, so the easing
		// continues without a jump.
		if (h > 360) {
			h -= 360;
			targetHeading -= 360;
		}
		if (h < 0) {
			h += 360;
			targetHeading += 360;
		}

		heading = h;
	}

	protected void uploadVertices() {

		((Buffer) vertexBuffer).clear();
		vertexBuffer.put(quadVertices);
		((Buffer) vertexBuffer).flip();

		setReady(true);
	}

	@Override
	protected void render(org.oscim.renderer.GLViewport context) {
		// use our shader program
		org.oscim.renderer.GLState.useProgram(program);

		org.oscim.renderer.GLState.blend(true);

		// Load the vertex data
		GlUtil.bindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		// Stride 12 is three 4-byte floats per vertex.
		GlUtil.vertexAttribPointer(vertexLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
		org.oscim.renderer.GLState.enableVertexArrays(vertexLocation, -1);

		if (showPointer) {
			// Builds scale, then the translation, then the heading rotation, then viewproj. The
			// 200-unit arrow is pushed 100 units out and then swung around the origin by heading +
			// 180.
			context.mvp.setScale(200, 200, 100f);

			org.oscim.renderer.GLMatrix headingMatrix = new org.oscim.renderer.GLMatrix();
			headingMatrix.setIdentity();
			headingMatrix.setTranslation(0, 100, 0f);

			context.mvp.multiplyLhs(headingMatrix);

			headingMatrix.setIdentity();
			headingMatrix.setRotation(heading + 180.0f, 0.0f, 0.0f, 1.0f);

			context.mvp.multiplyLhs(headingMatrix);
			context.mvp.multiplyLhs(context.viewproj);

			// pass mvp matrix
			context.mvp.setAsUniform(mvpLocation);

			org.oscim.renderer.GLState.bindTex2D(arrowTexture);
			GlUtil.drawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}

		if (showArrow) {
			// The point sprite is 100 units across and unrotated, so only the arrow shows the
			// heading.
			context.mvp.setScale(100, 100, 100);
			context.mvp.multiplyLhs(context.viewproj);
			context.mvp.setAsUniform(mvpLocation);

			org.oscim.renderer.GLState.bindTex2D(pointTexture);
			GlUtil.drawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}

		org.oscim.renderer.GLUtils.checkGlError("...");
	}

	private boolean compileShaders() {
		String vertexShader =
			"precision mediump float;"
				+ "attribute vec3 vertex;"
				+ "uniform mat4 u_mvp;"
				+ "varying vec2 tex_c;"
				+ "void main()"
				+ "{"
				+ "   gl_Position = u_mvp * vec4(vertex.xyz, 1.0);"
				+ "   tex_c = vertex.xy + vec2(0.5,0.5);"
				+ "}";

		String fragmentShader =
			"precision mediump float;"
				+ "uniform sampler2D tex;"
				+ "varying vec2 tex_c;"
				+ "void main() {"
				+ "   gl_FragColor = texture2D(tex, tex_c.xy);"
				+ "}";

		// createProgram returns 0 on failure, which makes update() retry the setup.
		int shaderProgram = org.oscim.renderer.GLUtils.createProgram(
			vertexShader, fragmentShader);
		if (shaderProgram == 0) {
			wmdev.util.Log.print("!!!Error compiling shader!!!");
			return false;
		}
		this.vertexLocation =
			GlUtil.getAttribLocation(shaderProgram, "vertex");
		this.mvpLocation =
			GlUtil.getUniformLocation(shaderProgram, "u_mvp");

		program = shaderProgram;

		// Four bytes per float, in native order, as GL reads the buffer directly.
		vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4)
			.order(ByteOrder.nativeOrder())
			.asFloatBuffer();

		arrowTexture = loadTexture("dir_arrow.png");
		pointTexture = loadTexture("dir_point.png");

		return true;
	}

	/**
	 * Loads the image and uploads it into a new texture with linear filtering. The bitmap is
	 * recycled once its pixels are on the GPU.
	 */
	private int loadTexture(String resource) {
		javax.microedition.lcdui.Image i = wmdev.util.Images.load(resource, false, false, false,
			true);
		org.oscim.android.canvas.AndroidBitmap map = new org.oscim.android.canvas.AndroidBitmap(i.bitmap);

		int textures = org.oscim.renderer.GLUtils.glGenTextures(1)[0];

		org.oscim.renderer.GLState.bindTex2D(textures);
		GlUtil.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
			GLES20.GL_LINEAR);
		GlUtil.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
			GLES20.GL_LINEAR);

		map.uploadToTexture(false);
		map.recycle();

		return textures;
	}

}
