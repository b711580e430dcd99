/*
 * Samples frames from the first second of the recording, rotates each to portrait, and fills the
 * activity's firstSegmentFrames list. When sampling ends it posts message code 1 to uiHandler,
 * where the merge handler puts these frames at the front of the video frame set.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.ArrayList;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 描述：获取gif关键帧
 */

class FrameExtractFirstSegmentRunnable implements Runnable {
    /**
     * The activity whose recording file, durations and frame lists this runnable reads and writes.
     */
    final TakeVideoActivity activity;
    FrameExtractFirstSegmentRunnable(TakeVideoActivity target) {
        activity = target;
    }
    @Override
    public void run() {
        FFmpegMediaMetadataRetriever metadataRetriever = new FFmpegMediaMetadataRetriever();
        metadataRetriever.setDataSource(activity.recordingFile.getAbsolutePath());
        activity.firstSegmentFrames = new ArrayList<>();
        // Float division: with videoDuration 3000 and gifDuration 1000, clipRatio is 3.0, and a
        // frameCount of 10 then sets startTime to 3000 / 30 = 100.
        float clipRatio = (float) activity.videoDuration / activity.gifDuration;
        activity.startTime = (long)(activity.videoDuration / (clipRatio * activity.frameCount));
        // Samples at 1, 201, 401, 601 and 801 ms, five timestamps in all; i * 1000 gives the
        // microseconds getFrameAtTime takes, and null frames are skipped, so the list can hold
        // fewer than five.
        for (long i = 1; i < 1000; i += 200) {
            activity.updateExtractProgress(i);
            Bitmap frame = metadataRetriever.getFrameAtTime(i * 1000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
            if(frame != null) {
                activity.firstSegmentFrames.add(activity.rotateToPortrait(frame));
            }
        }
        // The message is sent after the loop, so the list is complete by the time the handler
        // reads it.
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
        metadataRetriever.release();
    }
}
