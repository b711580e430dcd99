/*
 * A TimerTask that sends message code 100002 to CameraActivity's handler each time the timer
 * fires, so the handling runs on the handler's thread instead of the timer thread.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Message;

import java.util.TimerTask;

class ResourceTitleHideTask extends TimerTask {
    final CameraActivity activity;
    ResourceTitleHideTask(CameraActivity target) {
        activity = target;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 100002;
        activity.handler.sendMessage(message);
    }
}
