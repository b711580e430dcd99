/*
 * Re-enables the camera-switch button that CameraClickListener disabled, reaching the activity
 * through the given CameraController.
 */
package com.dalroro.travelpictorial.activity;

class SwitchEnableTask implements Runnable {
  final CameraActivity.CameraController controller;

  SwitchEnableTask(CameraActivity.CameraController controller) {
    this.controller = controller;
  }

  @Override public void run() {
    controller.activity.mBtnSwitch.setEnabled(true);
  }
}
