/*
 * Loads every image in the "qiang" asset folder on a worker thread, scales and rotates each
 * through the activity into scaledBitmaps, and sizes frameArray to match. Message 2 then tells the
 * handler that the asset half is ready. An IOException skips that message, so the handler's merge
 * never reaches 3.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;

class AssetLoadTask implements Runnable {
    final GifActivity activity;

    AssetLoadTask(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.scaledBitmaps = new ArrayList<>();
            String[] filenames = activity.getResources().getAssets().list("qiang");
            for (int i = 0; i < filenames.length; i++) {
                activity.scaledBitmaps.add(activity.scaleAndRotate(activity.loadAssetBitmap("qiang/" + filenames[i])));
            }
            // frameArray only gets its length here; GifHandler fills its slots once both loads
            // have reported.
            activity.frameArray = new Bitmap[activity.scaledBitmaps.size()];
            Message message=new Message();
            message.what = 2;
            activity.handler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
