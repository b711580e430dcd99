package com.dalroro.travelpictorial.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Collects the two load signals from the background tasks. Once both have arrived, it merges each
 * asset image with its video frame and encodes the GIF.
 */
class GifHandler extends Handler {
    final GifActivity activity;

    GifHandler(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // readySignals is never reset here, so each signal must arrive exactly once. Two 1s followed
        // by a 2 make 4, and 3 is never reached.
        if(message.what == 1){
            activity.readySignals+=1;
        }else if(message.what == 2){
            activity.readySignals+=2;
        }

        // 3 means both the video frames (1) and the asset images (2) are ready
        if(activity.readySignals == 3){
            // The loop runs over the asset image count, so bitmapList must hold at least that many
            // frames. frameArray was sized to the same count.
            for(int i=0;i<activity.scaledBitmaps.size();i++){
                activity.frameArray[i]=activity.mergeBitmaps(activity.bitmapList.get(i),activity.scaledBitmaps.get(i));
                Log.e("gifActivity","mbitmaps"+i);
            }
            activity.encodeGif(activity.frameArray);
        }
    }
}
