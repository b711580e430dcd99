package com.dalroro.travelpictorial.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The bitmap's four corners mapped through a matrix.
 */
public class BitmapCorners {

    /**
     * Returns {left,top, right,top, right,bottom, left,bottom} after mapping.
     */
    public static float[] getMappedCorners(Bitmap bitmap, Matrix matrix) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }
}
