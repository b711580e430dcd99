/*
 * Samples frames from 2000 to 3000 ms of the recording into thirdSegmentFrames, rotating each to
 * portrait, then posts message code 4 to uiHandler. The merge handler waits for this segment only
 * when clipMode is 2.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.ArrayList;

import wseemann.media.FFmpegMediaMetadataRetriever;

class FrameExtractThirdSegmentRunnable implements Runnable {
    final TakeVideoActivity activity;
    FrameExtractThirdSegmentRunnable(TakeVideoActivity target) {
        activity = target;
    }
    @Override
    public void run() {
        FFmpegMediaMetadataRetriever metadataRetriever = new FFmpegMediaMetadataRetriever();
        metadataRetriever.setDataSource(activity.recordingFile.getAbsolutePath());
        activity.thirdSegmentFrames = new ArrayList<>();
        // Six timestamps, 2000 to 3000 ms in 200 ms steps, multiplied by 1000 for microseconds;
        // absent frames are dropped.
        for (long i = 2000; i <= 3000; i += 200) {
            activity.updateExtractProgress(i);
            Bitmap frame = metadataRetriever.getFrameAtTime(i * 1000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
            if(frame != null) {
                activity.thirdSegmentFrames.add(activity.rotateToPortrait(frame));
            }
        }
        Message message = new Message();
        message.what = 4;
        activity.uiHandler.sendMessage(message);
        // The retriever is released only after every sample has been taken and the message sent.
        metadataRetriever.release();
    }
}
