/*
 * Background job that takes each photo in photosToRegain out of the marked set. It rewrites the
 * MediaStore TITLE of the image row whose DATA path matches, drops the photo from activity.photos,
 * and sends message 3 to activity.handler once the loop ends. PhotoLoadThread lists only rows
 * whose TITLE is "delete", so the new title keeps the photo out of the next load.
 */
package com.dalroro.travelpictorial.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

class ClearMediaTitleRunnable implements Runnable {

    final DeletePictrueActivity activity;

    ClearMediaTitleRunnable(DeletePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for(int i = 0;i < activity.photosToRegain.size();i++){
            // A failure on one photo is printed and skipped; the loop goes on to the rest, and
            // message 3 is still sent.
            try{
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = activity.getContentResolver();
                String where = MediaStore.Images.ImageColumns.DATA + "=?";
                String[] whereArgs = {activity.photosToRegain.get(i).getPath()};
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.TITLE, "标题");
                contentResolver.update(uri, values, where, whereArgs);
                // The photo leaves activity.photos only once its update went through.
                activity.photos.remove(activity.photosToRegain.get(i));
            }catch (Exception e){
                System.out.println("复制单个文件操作出错");
                e.printStackTrace();
            }
        }

        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }
}
