/*
 * Base GLSurfaceView that is its own renderer, drawing only on demand and holding GL state shared
 * with two helpers: the current filter, the image texture id, and direct vertex and
 * texture-coordinate buffers. GL work needed outside the render callbacks is queued onto the GL
 * thread through FilterSetter and TextureReleaser, which write the filter and textureId fields
 * directly. A new surface size and a filter swap both end in updateFilterSizes, so either change
 * reaches the current filter. updateTextureCoords rewrites the two buffers in place from
 * scaleType, rotation and flips.
 */
package com.dalroro.magicfilter.widget.base;

import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glViewport;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dalroro.magicfilter.task.SavePictureTask;
import com.dalroro.magicfilter.filter.base.core.BaseFilter;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.magicfilter.utils.Rotation;
import com.dalroro.magicfilter.utils.TextureCoords;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class MagicBaseView extends GLSurfaceView implements
		GLSurfaceView.Renderer {
	public static enum ScaleType {
		CENTER_INSIDE, CENTER_CROP, FIT_XY
	}

	protected int imageWidth;
	protected int imageHeight;
	/**
	 * -1 means no texture is held; releaseTexture checks it and TextureReleaser resets it after
	 * deleting.
	 */
	protected int textureId = -1;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Read only by updateTextureCoords; the default FIT_XY leaves the coordinates unscaled.
	 */
	protected ScaleType scaleType = ScaleType.FIT_XY;

	/**
	 * Direct, native-order buffers, as GL reads them from native memory; their capacity is fixed
	 * here by the coordinate array lengths, so updateTextureCoords may only write arrays no longer
	 * than those.
	 */
	protected final FloatBuffer vertexBuffer;
	protected final FloatBuffer textureBuffer;

	/**
	 * Written on the GL thread by FilterSetter; null until a filter is set or when the factory
	 * returns none.
	 */
	protected BaseFilter filter;

	public MagicBaseView(Context context) {
		this(context, null);
	}

	public MagicBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Four bytes per float.
		vertexBuffer = ByteBuffer.allocateDirect(TextureCoords.VERTEX_COORDS.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(TextureCoords.VERTEX_COORDS).position(0);

		textureBuffer = ByteBuffer.allocateDirect(TextureCoords.TEXTURE_COORDS.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		textureBuffer.put(TextureCoords.TEXTURE_COORDS).position(0);

		// GLSurfaceView needs the client version set before setRenderer and the render mode set
		// after it.
		setEGLContextClientVersion(2);
		setRenderer(this);
		// Frames are drawn only on requestRender, so any change that must be shown has to request
		// one.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		glDisable(GL10.GL_DITHER);
		glClearColor(0, 0, 0, 0);
		glEnable(GL10.GL_CULL_FACE);
		glEnable(GL10.GL_DEPTH_TEST);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glViewport(0, 0, width, height);
		viewWidth = width;
		viewHeight = height;
		// Pushes the new size to the current filter, if any; a filter created later gets it from
		// FilterSetter.
		updateFilterSizes();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		// Clears to transparent black; the depth buffer is cleared too because depth testing is
		// enabled in onSurfaceCreated.
		glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Does nothing without a filter. Called on the GL thread from onSurfaceChanged and
	 * FilterSetter.
	 */
	protected void updateFilterSizes() {
		if (filter != null) {
			filter.setViewSize(viewWidth, viewHeight);
			filter.setImageSize(imageWidth, imageHeight);
		}
	}

	/**
	 * The swap makes GL calls, so it is handed to the GL thread; requestRender is needed because
	 * the view only draws when dirty.
	 */
	public void setFilter(final FilterType type) {
		queueEvent(new FilterSetter(this, type));
		requestRender();
	}

	public abstract void setSavePictureTask(SavePictureTask task);

	/**
	 * Deletion is queued onto the GL thread, and only when a texture id is held.
	 */
	protected void releaseTexture() {
		if (textureId != -1) {
			queueEvent(new TextureReleaser(this));
		}
	}

	protected void updateTextureCoords(int rotation, boolean flipHorizontal,
			boolean flipVertical) {
		float[] textureCords = com.dalroro.magicfilter.utils.TextureCoords
				.getTextureCoords(Rotation.fromInt(rotation), flipHorizontal,
						flipVertical);
		float[] vertexCords = com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS;
		// ratioMax is the scale at which the image covers the view on both axes: a 1000x1000 image
		// in a 1080x1920 view gives 1.08 and 1.92, so 1.92 and a 1920x1920 scaled image;
		// ratioWidth is then about 1.778 and ratioHeight 1.
		float ratio1 = (float) viewWidth / imageWidth;
		float ratio2 = (float) viewHeight / imageHeight;
		float ratioMax = Math.max(ratio1, ratio2);
		int imageWidthNew = Math.round(imageWidth * ratioMax);
		int imageHeightNew = Math.round(imageHeight * ratioMax);

		float ratioWidth = imageWidthNew / (float) viewWidth;
		float ratioHeight = imageHeightNew / (float) viewHeight;

		// Even vertex entries are divided by ratioHeight and odd ones by ratioWidth; in the
		// example, even entries keep their value and an odd entry of 1 becomes about 0.5625.
		if (scaleType == ScaleType.CENTER_INSIDE) {
			vertexCords = new float[] { com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[0]
					/ ratioHeight,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[1]
							/ ratioWidth,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[2]
							/ ratioHeight,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[3]
							/ ratioWidth,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[4]
							/ ratioHeight,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[5]
							/ ratioWidth,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[6]
							/ ratioHeight,
					com.dalroro.magicfilter.utils.TextureCoords.VERTEX_COORDS[7]
							/ ratioWidth, };
		} else if (scaleType == ScaleType.FIT_XY) {
			// FIT_XY keeps the full vertex and texture coordinates
		} else if (scaleType == ScaleType.CENTER_CROP) {
			// Crop the texture so the scaled image fills the view
			float distWidth = (1 - 1 / ratioWidth) / 2;
			float distHeight = (1 - 1 / ratioHeight) / 2;
			// Even entries move in by distHeight and odd ones by distWidth; in the example
			// distWidth is (1 - 1/1.778) / 2, about 0.219, and distHeight is 0, so an odd 0
			// becomes 0.219, an odd 1 becomes 0.781 and even entries stay at 0 or 1.
			textureCords = new float[] {
					pickCoord(textureCords[0], distHeight),
					pickCoord(textureCords[1], distWidth),
					pickCoord(textureCords[2], distHeight),
					pickCoord(textureCords[3], distWidth),
					pickCoord(textureCords[4], distHeight),
					pickCoord(textureCords[5], distWidth),
					pickCoord(textureCords[6], distHeight),
					pickCoord(textureCords[7], distWidth), };
		}
		// clear resets position and limit before writing, and position(0) rewinds so GL reads from
		// the start.
		vertexBuffer.clear();
		vertexBuffer.put(vertexCords).position(0);

		textureBuffer.clear();
		textureBuffer.put(textureCords).position(0);
	}

	// Moves an edge coordinate (0 or 1) inward by dis
	private float pickCoord(float coord, float dis) {
		// Any coordinate other than exactly 0 is treated as 1.
		if (coord == 0) {
			return dis;
		}
		return 1 - dis;
	}

}
