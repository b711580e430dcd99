/*
 * A timer task that posts message 100001 to CameraActivity's handler, which handles it on that
 * handler's own thread.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Message;

import java.util.TimerTask;

class LongPressTipHideTask extends TimerTask {
  final CameraActivity activity;

  LongPressTipHideTask(CameraActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Message msg = new Message();
    msg.what = 100001;
    activity.handler.sendMessage(msg);
  }
}
