/*
 * On a worker thread, sets the MediaStore title of each photo in photos, matched by file path, to
 * "标题", which drops it from the "love" query. It then empties photos and posts message 2, so the
 * handler shows the empty state and moves on.
 */
package com.dalroro.travelpictorial.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;

class TitleClearTask implements Runnable {
    final LovePictrueActivity activity;

    TitleClearTask(LovePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for(int i=0;i<activity.photos.size();i++){
            // A failed update is printed, and the loop goes on with the next photo.
            try {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver =activity. getContentResolver();
                String where = "_data=?";
                ContentValues values = new ContentValues();
                values.put("title", "标题");
                resolver.update(uri, values, where, new String[]{activity.photos.get(i).getPath()});
            } catch (Exception e) {
                System.out.println("复制单个文件操作出错");
                e.printStackTrace();
            }
        }
        activity.photos.clear();
        Message message=new Message();
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
