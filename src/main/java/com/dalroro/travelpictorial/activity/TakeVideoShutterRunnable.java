/*
 * Calls startProgress on the activity's shutter button when run.
 */
package com.dalroro.travelpictorial.activity;

class TakeVideoShutterRunnable implements Runnable {
    final TakeVideoActivity activity;
    TakeVideoShutterRunnable(TakeVideoActivity target) {
        activity = target;
    }
    @Override public void run() {
        activity.btnCameraShutter.startProgress();
    }
}
