/*
 * Crops the centred square whose side is the bitmap's shorter side; both entry points crop the
 * same way.
 */
package com.dalroro.magicfilter.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Square crops: both give the centred square of the bitmap's short side.
 */
public class ImageFilterUtils {

    public static Bitmap cropPortrait(Context context, Bitmap bitmap) {
        return cropCenter(bitmap);
    }

    public static Bitmap cropLandscape(Context context, Bitmap bitmap) {
        return cropCenter(bitmap);
    }

    private static Bitmap cropCenter(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For example, 4000 × 3000 gives a side of 3000 at x 500, y 0; integer division drops the
        // half pixel when the difference is odd.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
