/*
 * Collects the results of the frame-extraction runnables and the GIF frames, then merges the video
 * segments in order once the segments clipMode needs have arrived. It overlays GIF frames onto the
 * video frames and calls makeGif. All state lives in the activity's flags and lists, so whichever
 * message arrives last completes the set.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Uses Handler's no-argument constructor, so messages are handled on the looper of the thread that
 * creates it.
 */
class TakeVideoMergeHandler extends Handler {
    final TakeVideoActivity activity;
    TakeVideoMergeHandler(TakeVideoActivity target) {
        activity = target;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message codes: 1 is the first segment, 3 the second, 4 the third, and 2 sets
        // gifFramesLoaded. Flags stay set once raised.
        if (msg.what == 1) {
            activity.firstSegmentReady = true;
            activity.frameBitmaps.addAll(activity.firstSegmentFrames);
        } else if (msg.what == 2) {
            activity.gifFramesLoaded = true;
        } else if (msg.what == 3) {
            activity.secondSegmentReady = true;
        } else if (msg.what == 4) {
            activity.thirdSegmentReady = true;
        }

        // The first segment is already in frameBitmaps, so appending the second and then the third
        // keeps timeline order; clearing the source lists makes any repeated append add nothing.
        if (activity.clipMode == 2) {
            if (activity.firstSegmentReady && activity.secondSegmentReady && activity.thirdSegmentReady) {
                activity.frameBitmaps.addAll(activity.secondSegmentFrames);
                activity.frameBitmaps.addAll(activity.thirdSegmentFrames);
                activity.videoFramesReady = true;
                activity.secondSegmentFrames.clear();
                activity.thirdSegmentFrames.clear();
            }
        } else if (activity.clipMode == 1) {
            if (activity.firstSegmentReady && activity.secondSegmentReady) {
                activity.frameBitmaps.addAll(activity.secondSegmentFrames);
                activity.videoFramesReady = true;
                activity.secondSegmentFrames.clear();
            }
        } else if (activity.clipMode == 3) {
            // Mode 3 waits for no segment, and any message marks the video frames ready.
            activity.videoFramesReady = true;
        }

        if (activity.gifFramesLoaded && activity.videoFramesReady) {
            // The output array takes the longer of the two list lengths.
            if (activity.frameBitmaps.size() > activity.gifFrames.size()) {
                activity.gifBitmaps = new Bitmap[activity.frameBitmaps.size()];
            } else {
                activity.gifBitmaps = new Bitmap[activity.gifFrames.size()];
            }
            // GIF frames repeat for up to three passes. With 5 GIF frames, video frame 7 gets GIF
            // frame 2 and frame 12 also gets frame 2. frameBitmaps may therefore hold at most
            // three times as many entries as gifFrames.
            for (int i = 0; i < activity.frameBitmaps.size(); i++) {
                if (i < activity.gifFrames.size()) {
                    activity.gifBitmaps[i] = TakeVideoActivity.overlayBitmap(activity.frameBitmaps.get(i), activity.gifFrames.get(i));
                } else if (i >= activity.gifFrames.size() && i < activity.gifFrames.size() * 2) {
                    activity.gifBitmaps[i] = TakeVideoActivity.overlayBitmap(activity.frameBitmaps.get(i), activity.gifFrames.get(i - activity.gifFrames.size()));
                } else {
                    activity.gifBitmaps[i] = TakeVideoActivity.overlayBitmap(activity.frameBitmaps.get(i), activity.gifFrames.get(i - activity.gifFrames.size() * 2));
                }
            }
            activity.makeGif(activity.gifBitmaps);
        }
    }
}
