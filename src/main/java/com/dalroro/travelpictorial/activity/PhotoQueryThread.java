/*
 * Queries MediaStore on a background thread for images titled "love", newest first. It builds a
 * Photo for each one whose file still exists and records each formatted date once. Both lists
 * travel under "photos" in message 1 to the activity's handler. A null or empty cursor sends
 * message 3 instead, and message 3 also follows whenever no photo was kept.
 */
package com.dalroro.travelpictorial.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.dalroro.travelpictorial.data.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PhotoQueryThread extends Thread {
    final LovePictrueActivity activity;

    PhotoQueryThread(LovePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Photo> photoList = new ArrayList();
        List<String> listDate = new ArrayList();
        super.run();
        String[] selectionArgs = new String[]{"love"};
        // The title column serves as a tag: only rows whose title equals "love" come back, sorted
        // by datetaken descending.
        Cursor photoCursor = activity.  getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "title=?", selectionArgs, "datetaken desc");
        String path;
        if (photoCursor != null && photoCursor.moveToFirst()) {
            do {
                 path = photoCursor.getString(photoCursor.getColumnIndexOrThrow("_data"));
                long takenDate = photoCursor.getLong(photoCursor.getColumnIndexOrThrow("datetaken"));
                long id = photoCursor.getLong(photoCursor.getColumnIndexOrThrow("_id"));
                String displayName = photoCursor.getString(photoCursor.getColumnIndexOrThrow("_display_name"));
                String bucketName= photoCursor.getString(photoCursor.getColumnIndexOrThrow("bucket_display_name"));
                File file = new File(path);
                // Rows whose file is gone from disk are skipped, so photoList can be shorter than
                // the cursor, or empty.
                if (file.exists()) {
                    String date = activity.dateFormat.format(new Date(takenDate));
                    Photo photo = new Photo(path, date, id, bucketName, displayName, true);
                    // listDate keeps each formatted date once, in the order it is first met.
                    if (!listDate.contains(date)) {
                        listDate.add(date);
                    }
                    photoList.add(photo);
                }
            } while (photoCursor.moveToNext());
            photoCursor.close();
            Message message=new Message();
            message.what = 1;
            Bundle bundle=new Bundle();
            List<ArrayList> lists=new ArrayList<>();
            lists.add((ArrayList) photoList);
            lists.add((ArrayList) listDate);
            // LovePictureHandler reads index 0 of this list as the photos and index 1 as the
            // dates.
            bundle.putParcelableArrayList("photos",(ArrayList) lists);
            message.setData(bundle);
            activity. handler.sendMessage(message);
        } else {
            if (photoCursor != null) photoCursor.close();
            Message message= new Message();
            message.what = 3;
            activity.handler.sendMessage(message);
        }
        if (photoList.size() <= 0) {
           Message message= new Message();
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }
}
