package com.dalroro.travelpictorial.activity;

/**
 * Posted wrapper whose only job is calling onPageHidden() on the activity.
 */
class PhotoPasterUpdateRunnable implements Runnable {
    final PhotoPasterActivity activity;

    PhotoPasterUpdateRunnable(PhotoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPageHidden();
    }
}
