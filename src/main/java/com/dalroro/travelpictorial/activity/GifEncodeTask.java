/*
 * Encodes the given frames into a 320 by 320 gif at the activity's outputPath, off the main
 * thread.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;

class GifEncodeTask implements Runnable {
    final GifActivity activity;
    final Bitmap[] bitmaps;

    GifEncodeTask(GifActivity activity, Bitmap[] bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        activity.gifEncoder.encode(activity.outputPath, 320, 320,bitmaps);
    }
}
