/*
 * Sets the activity's progress dialog to the video-processing message each time this runnable is
 * run.
 */
package com.dalroro.travelpictorial.activity;

class ProcessingMessageRunnable implements Runnable {
    final TakeVideoActivity activity;
    ProcessingMessageRunnable(TakeVideoActivity target) {
        activity = target;
    }
    @Override
    public void run() {
        activity.progressDialog.setMessage("正在处理视频... ");
    }
}
