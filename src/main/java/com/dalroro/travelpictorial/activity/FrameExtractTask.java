/*
 * Samples the activity's video on a worker thread, taking one frame every frameInterval from 1 up
 * to duration and scaling and rotating each into bitmapList. It then releases the retriever and
 * posts message 1, so GifHandler can merge these frames with the asset images.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

class FrameExtractTask implements Runnable {
    final GifActivity activity;

    FrameExtractTask(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bitmapList = new ArrayList<>();
        for (long i = 1; i < activity.duration; i += activity.frameInterval) {
            Log.e("gifActivity",i+"");
            // The loop value is treated as milliseconds and getFrameAtTime expects microseconds,
            // so 40 becomes 40000.
            long timeUs = 1000 * i;
            Bitmap bitmap = activity.retriever
                    .getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
            // A missing frame keeps its slot empty; the merge and the encoder skip it.
            activity.bitmapList.add(bitmap == null ? null : activity.scaleAndRotate(bitmap));
        }
        // After release the retriever can't serve another pass.
        activity.retriever.release();
        Message message=new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
