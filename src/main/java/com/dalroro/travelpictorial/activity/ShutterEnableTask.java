/*
 * Re-enables the shutter button that CameraClickListener disabled; CameraPictureCallback posts it
 * with a one-second delay.
 */
package com.dalroro.travelpictorial.activity;

class ShutterEnableTask implements Runnable {
  final CameraPictureCallback callback;

  ShutterEnableTask(CameraPictureCallback callback) {
    this.callback = callback;
  }

  @Override public void run() {
    callback.activity.mBtnShutter.setEnabled(true);
  }
}
