/*
 * Wraps a call to the given PhotoPasterActivity's onPageHidden in a Runnable so it can be posted
 * and run later.
 */
package com.dalroro.travelpictorial.activity;

class PhotoPasterHideProgressRunnable implements Runnable {
    final PhotoPasterActivity activity;

    PhotoPasterHideProgressRunnable(PhotoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPageHidden();
    }
}
