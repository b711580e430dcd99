/*
 * Smoothly scrolls the activity's mFilterListView to a stored position, reaching the activity
 * through the template listener that created it.
 */
package com.dalroro.travelpictorial.activity;

class PhotoPasterScrollRunnable implements Runnable {
    final PhotoPasterTemplateListener listener;
    final int position;

    PhotoPasterScrollRunnable(PhotoPasterTemplateListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        this.listener.activity.mFilterListView.smoothScrollToPosition(position);
    }
}
