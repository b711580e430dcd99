/*
 * Calls the activity's checkRecordedDuration when run, so the check can be scheduled like any
 * Runnable.
 */
package com.dalroro.travelpictorial.activity;

class TakeVideoDurationCheckRunnable implements Runnable {
    final TakeVideoActivity activity;
    TakeVideoDurationCheckRunnable(TakeVideoActivity target) {
        activity = target;
    }

    @Override
    public void run() {
        activity.checkRecordedDuration();
    }
}
