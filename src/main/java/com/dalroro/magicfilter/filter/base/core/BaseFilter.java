package com.dalroro.magicfilter.filter.base.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Locale;

/**
 * A per-pixel colour filter: GLSL statements that change the sampled colour {@code c}. GL work
 * needs a current context.
 */
public class BaseFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate;\n"
            + "}";

    private final String body;
    private int program;

    BaseFilter(String body) {
        this.body = body;
    }

    /**
     * Mixes towards grey by saturation (1 = unchanged), stretches around mid-grey by contrast, adds
     * brightness, then multiplies each channel by its gain.
     */
    public BaseFilter(float saturation, float contrast, float brightness, float red, float green, float blue) {
        this(String.format(Locale.US, "{ c.rgb = mix(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.rgb, %f);\n"
                + "c.rgb = clamp(((c.rgb - 0.5) * %f + 0.5 + %f) * vec3(%f, %f, %f), 0.0, 1.0); }\n",
                saturation, contrast, brightness, red, green, blue));
    }

    String getBody() {
        return body;
    }

    public void init() {
        program = buildProgram(false);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    public int getProgram() {
        return program;
    }

    // A colour filter needs neither size.
    public void setViewSize(int width, int height) {
    }

    public void setImageSize(int width, int height) {
    }

    /**
     * Links this filter into a new program in the current context; oes samples a camera
     * (external) texture instead of a 2D one.
     */
    int buildProgram(boolean oes) {
        String fragment = (oes ? "#extension GL_OES_EGL_image_external : require\n" : "")
                + "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform " + (oes ? "samplerExternalOES" : "sampler2D") + " inputImageTexture;\n"
                + "void main() {\n"
                + "vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + getBody()
                + "gl_FragColor = c;\n"
                + "}";
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Marked only; they go when the program is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Draws the texture over the whole viewport as a four-vertex strip.
     */
    static void draw(int program, int target, int textureId, FloatBuffer cube, FloatBuffer textureCoords) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
    }
}
