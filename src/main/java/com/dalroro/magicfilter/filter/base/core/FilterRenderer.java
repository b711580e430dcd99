/*
 * Runs a filter's fragment program over an image in one of two ways. applyFilter copies a bitmap
 * into a 2D texture inside a private pbuffer EGL context, draws it through a program built from
 * the current filter, and reads the pixels back into the copy. For the camera, setGLView installs
 * this renderer on a GLSurfaceView that redraws only on request. onSurfaceCreated makes an
 * external texture and SurfaceTexture, and whichever of it and setUpCamera runs second hands that
 * texture to the camera, under this object's lock. Each camera frame requests a render, and
 * onDrawFrame rebuilds the program whenever the filter field holds a different object than at the
 * last draw.
 */
package com.dalroro.magicfilter.filter.base.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.dalroro.magicfilter.utils.Rotation;
import com.dalroro.magicfilter.utils.TextureCoords;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Applies one filter (null = none) either to bitmaps, off screen, or to a camera preview shown in
 * a GLSurfaceView.
 */
public class FilterRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Its empty body builds the pass-through program used whenever the filter is null.
     */
    private static final BaseFilter NO_FILTER = new BaseFilter("");
    /**
     * A full-view quad in clip space, shared by both draw paths.
     */
    private static final FloatBuffer CUBE = toBuffer(TextureCoords.VERTEX_COORDS);
    // The read-back starts at the bottom row, so the image is drawn upside down to come out upright.
    private static final FloatBuffer BITMAP_COORDS =
            toBuffer(TextureCoords.getTextureCoords(Rotation.NORMAL, false, true));

    /**
     * setFilter writes this from any thread, while applyFilter and the GL thread read it; volatile
     * lets the GL thread see a new filter on its next frame.
     */
    private volatile BaseFilter filter;

    private GLSurfaceView glView;
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private int cameraTexture;
    private FloatBuffer cameraCoords = toBuffer(TextureCoords.TEXTURE_COORDS);
    // GL thread only: the program of drawnFilter.
    private BaseFilter drawnFilter;
    /**
     * 0 means no program yet.
     */
    private int cameraProgram;

    public FilterRenderer(Context context) {
    }

    public void setFilter(BaseFilter filter) {
        // This redraws at once, so the new look shows without waiting for the next camera frame.
        this.filter = filter;
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * Draws the bitmap through the filter in an EGL context of its own, so any thread may call
     * this, and returns a new ARGB_8888 bitmap of the same size.
     */
    public Bitmap applyFilter(Bitmap bitmap) {
        // The copy is mutable ARGB_8888 at four bytes per pixel, the size the buffer below holds,
        // and the input bitmap is left untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        // One buffer carries the pixels up to the texture and the filtered ones back.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        result.copyPixelsToBuffer(pixels);
        // copyPixelsToBuffer advanced the position, and glTexImage2D reads from the current
        // position.
        pixels.rewind();

        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for one config that renders ES 2 into a pbuffer with 8 bits per channel, and uses
        // the first match.
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE}, 0, configs, 0, 1, new int[1], 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // The pbuffer is the image's size, so the viewport below covers every pixel and
        // glReadPixels gets the whole result.
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        // From here on, GL calls on this thread go to this private context, not to the view's.
        EGL14.eglMakeCurrent(display, surface, surface, context);

        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        bindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Built with oes false because the source is an ordinary 2D texture. The filter field is
        // read once, so a filter set later does not affect this call.
        int program = (filter != null ? filter : NO_FILTER).buildProgram(false);
        GLES20.glViewport(0, 0, width, height);
        BaseFilter.draw(program, GLES20.GL_TEXTURE_2D, texture[0], CUBE, BITMAP_COORDS);
        // Overwrites the buffer from position 0 with the filtered pixels.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Freed while the context is still current, before it is destroyed.
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, texture, 0);

        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        // copyPixelsFromBuffer also reads from the current position.
        pixels.rewind();
        result.copyPixelsFromBuffer(pixels);
        return result;
    }

    /**
     * Makes this the view's renderer; frames are drawn when the camera delivers one.
     */
    public void setGLView(GLSurfaceView view) {
        glView = view;
        // The client version must be set before setRenderer. With RENDERMODE_WHEN_DIRTY,
        // onDrawFrame runs only on requestRender, from setFilter or onFrameAvailable.
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Shows the camera's preview turned clockwise by rotation degrees and mirrored as asked, and
     * starts the preview. Its frames arrive once the view's GL surface exists.
     */
    public synchronized void setUpCamera(Camera camera, int rotation, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        // For example, rotation 90 gives ROTATION_90; any value other than 90, 180 or 270 gives no
        // turn.
        cameraCoords = toBuffer(TextureCoords.getTextureCoords(Rotation.fromInt(rotation), flipHorizontal, flipVertical));
        // This lock and the one in onSurfaceCreated decide which side attaches the camera: here if
        // the SurfaceTexture already exists, otherwise there once it is made.
        if (surfaceTexture != null) {
            attachCamera();
        }
        camera.startPreview();
    }

    // The camera may take its preview texture once after startPreview.
    private void attachCamera() {
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            // A failure is only logged, and no frames then reach the SurfaceTexture.
            Log.e("FilterRenderer", "preview texture", e);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        // This runs on the GL thread each time the view gets a new context.
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        cameraTexture = texture[0];
        bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        synchronized (this) {
            surfaceTexture = new SurfaceTexture(cameraTexture);
            surfaceTexture.setOnFrameAvailableListener(this);
            if (camera != null) {
                attachCamera();
            }
        }
        // Forces the first frame to build a program in this context, since any earlier id belonged
        // to the old one.
        cameraProgram = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad stretches over the whole view, with no aspect correction.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Latches the newest camera frame into cameraTexture; this must run on the thread whose
        // context owns the texture.
        surfaceTexture.updateTexImage();
        BaseFilter current = filter;
        // The check is by identity, so a new instance with equal settings still rebuilds; deleting
        // program 0 is ignored by GL.
        if (cameraProgram == 0 || current != drawnFilter) {
            GLES20.glDeleteProgram(cameraProgram);
            drawnFilter = current;
            cameraProgram = (current != null ? current : NO_FILTER).buildProgram(true);
        }
        // cameraCoords carries the turn and mirroring chosen in setUpCamera.
        BaseFilter.draw(cameraProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture, CUBE, cameraCoords);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glView.requestRender();
    }

    private static void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
        // Linear sampling with edge clamping; ES 2 requires clamping for textures whose sides are
        // not powers of two.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float, in native order; the position is reset to 0 so GL reads from the
        // first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
