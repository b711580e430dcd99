package com.dalroro.magicfilter.utils;

/**
 * Quad corners as a triangle strip: bottom-left, bottom-right, top-left, top-right. Texture
 * coordinate t = 0 is the image's top row, so TEXTURE_COORDS shows an image upright.
 */
public class TextureCoords {
    public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    // Corners in clockwise order around the quad: bottom-left, top-left, top-right, bottom-right.
    private static final int[] CLOCKWISE = {0, 2, 3, 1};

    /**
     * Coordinates that show the image turned clockwise by rotation, then mirrored left-right
     * and/or top-bottom on screen.
     */
    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = new float[8];
        int turns = rotation.ordinal();
        for (int i = 0; i < 4; i++) {
            int from = CLOCKWISE[i];
            int to = CLOCKWISE[(i + turns) % 4];
            int mirrored = to ^ (flipHorizontal ? 1 : 0) ^ (flipVertical ? 2 : 0);
            coords[mirrored * 2] = TEXTURE_COORDS[from * 2];
            coords[mirrored * 2 + 1] = TEXTURE_COORDS[from * 2 + 1];
        }
        return coords;
    }
}
