/*
 * TimerTask that sends a message whose what is 100002 to CameraActivity's handler when its timer
 * fires. The work therefore runs on that handler's thread rather than on the timer thread.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Message;

import java.util.TimerTask;

class TitleHideTask extends TimerTask {
    final CameraActivity activity;

    TitleHideTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 100002;
        this.activity.handler.sendMessage(message);
    }
}
