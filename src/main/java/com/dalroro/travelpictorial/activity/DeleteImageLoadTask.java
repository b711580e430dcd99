/*
 * Fills CleanActivity.deleteItems from the media store. It selects external images titled
 * "delete", newest first by date taken, and keeps rows with an image extension whose file still
 * exists. It then updates the delete badge and counter. Entries already in deleteItems are kept,
 * so running it again adds the same rows a second time.
 */
package com.dalroro.travelpictorial.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.dalroro.travelpictorial.data.CardDataItem;

import java.io.File;

class DeleteImageLoadTask implements Runnable {
  final CleanActivity activity;

  DeleteImageLoadTask(CleanActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    String[] selectionArgs = { "delete" };
    //向系统媒体库查询
    Cursor cursor = activity.getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.TITLE + "=?",
            selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC ");
    // With a null cursor nothing is added, but the badge update below still runs.
    if (cursor != null) {
      while (cursor.moveToNext()) {
        //获取图片路径
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        String time = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
        // The suffix check is case-sensitive, so a path ending in ".JPG" is skipped.
        if (path.endsWith(".jpg") || path.endsWith(".png") ||
            path.endsWith(".jpeg") || path.endsWith(".gif")) {
          File file = new File(path);
          // Rows whose file is gone from disk are left out.
          if (file.exists()) {
            CardDataItem cardDataItem = new CardDataItem();
            cardDataItem.imagePath = path;
            cardDataItem.displayName = displayName;
            cardDataItem.time = time;
            activity.deleteItems.add(cardDataItem);
          }
        }
      }
      cursor.close();
    }
    // Uses the same 99 cap as the swipe listener.
    if (activity.deleteItems.size() != 0) {
      activity.mDeleteBadgeNum.setVisibility(View.VISIBLE);
      if (activity.deleteItems.size() <= 99) {
        activity.mDeleteBadgeNum.setText(Integer.toString(activity.deleteItems.size()));
      } else {
        activity.mDeleteBadgeNum.setText("···");
      }
      activity.mDeleteTxtNum.setText(Integer.toString(activity.deleteItems.size()) + "张可以删除");
    } else {
      activity.mDeleteBadgeNum.setVisibility(View.GONE);
    }
  }
}
