/*
 * Runs the activity's gifEncoder over a fixed frame array, writing a 320 by 320 pixel GIF to the
 * activity's gifOutputPath.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;

class GifEncodeRunnable implements Runnable {
    final TakeVideoActivity activity;
    final Bitmap[] bitmaps;
    GifEncodeRunnable(TakeVideoActivity target, Bitmap[] params) {
        activity = target;
        bitmaps = params;
    }
    @Override public void run() {
        activity.gifEncoder.encode(activity.gifOutputPath, 320, 320, bitmaps);
    }
}
