/*
 * Background job that removes each photo in photosToDelete. It deletes the MediaStore image row
 * whose DATA matches the photo's path, broadcasts a media-scan request for that file, and drops
 * the photo from activity.photos. After the loop it sends message 2 to activity.handler.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;

class DeleteMediaRunnable implements Runnable {

    final DeletePictrueActivity activity;

    DeleteMediaRunnable(DeletePictrueActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        for(int i = 0;i < activity.photosToDelete.size();i++){
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            activity.getContentResolver().delete(uri, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{activity.photosToDelete.get(i).getPath()});

            // The broadcast asks the media scanner to rescan the file at this path.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(activity.photosToDelete.get(i).getPath())));
            activity.sendBroadcast(intent);

            activity.photos.remove(activity.photosToDelete.get(i));
        }

        Message message = new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
