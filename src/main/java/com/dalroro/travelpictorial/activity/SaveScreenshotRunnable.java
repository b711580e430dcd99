/*
 * Saves an image of the activity's whole window under a name made from the current time. It then
 * makes btnAlbum visible, gives both text fields the yellow_rect background, and opens
 * MainDialogActivity.startEdit with the saved path.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import com.dalroro.travelpictorial.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SaveScreenshotRunnable implements Runnable {

    final EditMainTextActivity activity;

    SaveScreenshotRunnable(EditMainTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The name has one-second resolution, so two saves within the same second get the same
        // name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String name = simpleDateFormat.format(new Date()) + ".jpg";

        // The capture happens before the visibility and background changes below, so the image
        // shows the views as they were beforehand.
        String path = activity.saveBitmapToPictures(activity.captureView(activity.getWindow().getDecorView().getRootView()), name);
        activity.btnAlbum.setVisibility(View.VISIBLE);
        activity.editContent.setBackground(activity.getResources().getDrawable(R.drawable.yellow_rect));
        activity.editLocation.setBackground(activity.getResources().getDrawable(R.drawable.yellow_rect));

        MainDialogActivity.startEdit(activity, path);
    }
}
