/*
 * Worker thread that collects the images marked for deletion. It queries MediaStore for rows whose
 * TITLE is "delete", newest first, keeps those whose file still exists, and reports to
 * activity.handler. Message 1 carries a bundle whose "photos" list holds the Photo list and then
 * the list of distinct formatted dates. Message 4 is sent when no photo was kept.
 */
package com.dalroro.travelpictorial.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import com.dalroro.travelpictorial.data.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PhotoLoadThread extends Thread {

    final DeletePictrueActivity activity;

    PhotoLoadThread(DeletePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Photo> photoList = new ArrayList<>();
        List<String> times = new ArrayList<>();
        super.run();
        String[] selectArgs = {"delete"};
        String select = MediaStore.Images.ImageColumns.TITLE + "=?";
        // The null projection returns every column; sorting by datetaken descending puts both
        // lists newest first.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, select, selectArgs, "datetaken desc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    long datetime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    File file = new File(path);
                    // Rows whose file is gone are skipped and count toward neither list.
                    if (file.exists()) {
                        String time = activity.dateFormat.format(new Date(datetime));
                        Photo photo = new Photo(path, time, id, bucketName, displayName, true);
                        // Each formatted date goes into times once, in first-seen order. If two of
                        // three kept photos format to the same string, photoList gets 3 entries
                        // and times gets 2.
                        if (!times.contains(time)) {
                            times.add(time);
                        }
                        photoList.add(photo);
                    }
                } while (cursor.moveToNext());

                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();

                // first entry: the photos, second entry: their distinct dates
                ArrayList data = new ArrayList<>();
                data.add(photoList);
                data.add(times);

                bundle.putParcelableArrayList("photos", data);
                message.setData(bundle);
                activity.handler.sendMessage(message);
            }
            cursor.close();
        }

        // This check also runs after message 1. A cursor whose rows all point at missing files
        // sends message 1 with empty lists and then 4; a null or empty cursor sends only 4.
        if (photoList.size() <= 0) {
            Message message = new Message();
            message.what = 4;
            activity.handler.sendMessage(message);
        }
    }
}
