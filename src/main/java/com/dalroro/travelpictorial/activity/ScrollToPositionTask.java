/*
 * Posted by TemplateScrollListener; it runs from the view's message queue and smoothly scrolls
 * mFilterListView to the chosen position.
 */
package com.dalroro.travelpictorial.activity;

class ScrollToPositionTask implements Runnable {
    final TemplateScrollListener listener;
    final int position;

    ScrollToPositionTask(TemplateScrollListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.activity.mFilterListView.smoothScrollToPosition(position);
    }
}
