package com.dalroro.travelpictorial.activity;

class TakeVideoRecordRunnable implements Runnable {
    final TakeVideoActivity activity;
    TakeVideoRecordRunnable(TakeVideoActivity target) {
        activity = target;
    }

    /**
     * Each run hands the duration check back to the activity.
     */
    @Override
    public void run() {
        activity.checkRecordedDuration();
    }
}
