/*
 * Fills CleanActivity's pending card list from the device's image store and then updates the
 * counters shown above the card panel. Rows come newest first by date taken and skip any whose
 * title is "delete" or "love". Only files that have one of four image extensions and still exist
 * on disk become CardDataItems. Because it changes views, it must run on the thread that owns
 * them.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.dalroro.travelpictorial.data.CardDataItem;
import com.dalroro.travelpictorial.utils.AppUtils;

import java.io.File;

class ImageScanRunnable implements Runnable {
    final CleanActivity activity;

    ImageScanRunnable(CleanActivity a) {
            this.activity = a;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
            String[] mWhere = new String[]{"delete", "love"};
            // In SQL a NULL title fails both != tests, so images with no title are skipped too.
            Cursor mCursor = activity.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.TITLE + "!=?" + " and " + MediaStore.Images.Media.TITLE + "!=?",
            mWhere, MediaStore.Images.Media.DATE_TAKEN + " DESC ");

            if (mCursor != null) {
            mCursor.getCount();
            while (mCursor.moveToNext()) {
            // 获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String displayName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String mDate = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            // endsWith is case-sensitive, so "IMG.JPG" is skipped while "img.jpg" is kept.
            if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".gif")) {
            if (new File(path).exists()) {
            CardDataItem item = new CardDataItem();
            item.imagePath = path;
            item.displayName = displayName;
            item.time = mDate;
            activity.pendingItems.add(item);
            }
            }
            }
            mCursor.close();
            }
            activity.slidePanel.getAdapter().notifyDataSetChanged();
            // The total counts every card, sorted or not. For example, 5 pending, 2 loved and 3
            // deleted give 10, and the counter then reads "5/10".
            activity.totalCount = activity.pendingItems.size() + activity.loveItems.size() + activity.deleteItems.size();
            if (activity.pendingItems.size() > 0) {
            activity.mTxtDot.setText("·");
            activity.mShowNum.setText((activity.loveItems.size() + activity.deleteItems.size()) + "/" + activity.totalCount);
            // Shows the date of the first pending item, which is the newest one when the list was
            // empty before this scan.
            activity.mShowTime.setText(AppUtils.formatDate(activity.pendingItems.get(0).time));
            } else {
            activity.slidePanel.setVisibility(View.GONE);
            activity.mCleanfinish.setVisibility(View.VISIBLE);
            activity.mTxtDot.setText("");
            activity.mShowNum.setText("");
            activity.mShowTime.setText("");
            }
            }
            }
