/*
 * Receives the captured picture bytes and hands decoding and saving to a new background thread. It
 * also schedules the shutter button to be re-enabled on the UI thread.
 */
package com.dalroro.travelpictorial.activity;

import android.hardware.Camera;

import java.io.File;

class CameraPictureCallback implements Camera.PictureCallback {
  final CameraActivity activity;

  CameraPictureCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override public void onPictureTaken(byte[] bytes, Camera camera) {
    final File takeFile = activity.getTempImageFile();
    new Thread(new PhotoSaveTask(this, bytes, takeFile)).start();

    // Scheduled whether or not the save later succeeds.
    activity.mBtnShutter.postDelayed(new ShutterEnableTask(this), 1000);
  }
}
