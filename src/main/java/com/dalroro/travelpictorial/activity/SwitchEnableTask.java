package com.dalroro.travelpictorial.activity;

/**
 * Re-enables the camera switch button that CameraClickListener disabled.
 */
class SwitchEnableTask implements Runnable {
  final CameraActivity.CameraController outer;

  SwitchEnableTask(CameraActivity.CameraController outer) {
    this.outer = outer;
  }

  @Override public void run() {
    outer.activity.mBtnSwitch.setEnabled(true);
  }
}
