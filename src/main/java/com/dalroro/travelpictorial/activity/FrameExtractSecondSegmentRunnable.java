/*
 * Samples frames from 1000 to 2000 ms of the recording into secondSegmentFrames and stores the
 * video's total duration on the activity. It then posts message code 3 to uiHandler so the merge
 * handler can mark this segment ready.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.ArrayList;

import wseemann.media.FFmpegMediaMetadataRetriever;

class FrameExtractSecondSegmentRunnable implements Runnable {
    final TakeVideoActivity activity;
    FrameExtractSecondSegmentRunnable(TakeVideoActivity target) {
        activity = target;
    }
    @Override
    public void run() {
        FFmpegMediaMetadataRetriever metadataRetriever = new FFmpegMediaMetadataRetriever();
        metadataRetriever.setDataSource(activity.recordingFile.getAbsolutePath());
        // The duration string is parsed with Long.valueOf, which throws NumberFormatException when
        // the string is missing or not numeric.
        String duration = metadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
        activity.videoDuration = Long.valueOf(duration);
        activity.secondSegmentFrames = new ArrayList<>();
        // Six timestamps, 1000 through 2000 ms in 200 ms steps, converted to microseconds; null
        // frames are left out of the list.
        for (long i = 1000; i <= 2000; i += 200) {
            activity.updateExtractProgress(i);
            Bitmap frame = metadataRetriever.getFrameAtTime(i * 1000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
            if(frame != null) {
                activity.secondSegmentFrames.add(activity.rotateToPortrait(frame));
            }
        }
        Message message = new Message();
        message.what = 3;
        activity.uiHandler.sendMessage(message);
        metadataRetriever.release();
    }
}
