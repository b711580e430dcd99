/*
 * Captures the whole window as a bitmap, saves it through the activity to its calendar image file,
 * and opens the dialog activity with the saved path. It then makes the share layout, camera button
 * and bottom menu visible and sets the share layout clickable.
 */
package com.dalroro.travelpictorial;

import android.graphics.Bitmap;
import android.view.View;

import com.dalroro.travelpictorial.activity.MainDialogActivity;

class ShareScreenshotRunnable implements Runnable {
    ShareScreenshotRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
    @Override
    public void run() {
        View v = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = activity.captureView(v);
        activity.screenshotPath = activity.saveBitmapToPictures(bitmap, activity.calendarImageFile);

        MainDialogActivity.start(activity, activity.screenshotPath);
        activity.mRlImgShare.setVisibility(View.VISIBLE);
        activity.mCameraBtn.setVisibility(View.VISIBLE);
        activity.mBottomMenu.setVisibility(View.VISIBLE);
        activity.mRlImgShare.setClickable(true);
    }
}
