/*
 * Fills CleanActivity.loveItems from the media store. It selects external images titled "love",
 * newest first by date taken, and keeps rows with an image extension whose file exists. Existing
 * entries are kept, so a second run adds duplicates. When the list is non-empty, the love button
 * turns red and its label shows the count.
 */
package com.dalroro.travelpictorial.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.data.CardDataItem;

import java.io.File;

class LoveImageLoadTask implements Runnable {
  final CleanActivity activity;

  LoveImageLoadTask(CleanActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    String[] selectionArgs = { "love" };
    //向系统媒体库查询
    Cursor cursor = activity.getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.TITLE + "=?",
            selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC ");
    // With a null cursor nothing is added and the label update is skipped unless loveItems already
    // had entries.
    if (cursor != null) {
      while (cursor.moveToNext()) {
        //获取图片路径
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        String time = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
        // Suffix matching is case-sensitive: ".PNG" does not match.
        if (path.endsWith(".jpg") || path.endsWith(".png") ||
            path.endsWith(".jpeg") || path.endsWith(".gif")) {
          File file = new File(path);
          // Stale media rows whose file no longer exists are skipped.
          if (file.exists()) {
            CardDataItem cardDataItem = new CardDataItem();
            cardDataItem.imagePath = path;
            cardDataItem.displayName = displayName;
            cardDataItem.time = time;
            activity.loveItems.add(cardDataItem);
          }
        }
      }
      cursor.close();
    }
    // Unlike the delete task, an empty result leaves the love button and label unchanged.
    if (activity.loveItems.size() != 0) {
      activity.mBtnRightLove.setImageResource(R.mipmap.red_love);
      activity.mLoveTxtNum.setTextColor(Color.parseColor("#FF5D8A"));
      activity.mLoveTxtNum.setText(Integer.toString(activity.loveItems.size()) + "张已留下");
    }
  }
}
