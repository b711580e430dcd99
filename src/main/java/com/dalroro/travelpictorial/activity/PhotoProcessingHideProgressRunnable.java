/*
 * Wraps a call to the given PhotoProcessingActivity's onPageHidden in a Runnable so it can be
 * posted and run later.
 */
package com.dalroro.travelpictorial.activity;

class PhotoProcessingHideProgressRunnable implements Runnable {
    final PhotoProcessingActivity activity;

    PhotoProcessingHideProgressRunnable(PhotoProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPageHidden();
    }
}
