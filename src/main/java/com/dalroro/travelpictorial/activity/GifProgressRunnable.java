/*
 * Turns a frame index into a whole-number percentage of gifBitmaps and writes it into the progress
 * dialog's text.
 */
package com.dalroro.travelpictorial.activity;

import java.text.NumberFormat;

class GifProgressRunnable implements Runnable {
    final TakeVideoActivity activity;
    final int index;
    GifProgressRunnable(TakeVideoActivity target, int value) {
        activity = target;
        index = value;
    }
    @Override
    public void run() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        // The index is divided by the gifBitmaps length and multiplied by 100, then formatted with
        // no decimals, so index 3 of 12 frames shows 25.
        String result = numberFormat.format((float) index / (float) activity.gifBitmaps.length * 100);
        activity.progressDialog.setMessage("正在生成表情包... " + result + "%");
    }
}
