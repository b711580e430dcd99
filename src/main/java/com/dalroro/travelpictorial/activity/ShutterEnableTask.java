package com.dalroro.travelpictorial.activity;

/**
 * Re-enables the shutter that CameraClickListener disabled on capture.
 */
class ShutterEnableTask implements Runnable {
  final CameraPictureCallback outer;

  ShutterEnableTask(CameraPictureCallback outer) {
    this.outer = outer;
  }

  @Override public void run() {
    outer.activity.mBtnShutter.setEnabled(true);
  }
}
