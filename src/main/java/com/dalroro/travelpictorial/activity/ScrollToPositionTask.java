package com.dalroro.travelpictorial.activity;

/**
 * Smoothly scrolls the activity's filter list to the stored position, reaching the list through
 * the listener's activity.
 */
class ScrollToPositionTask implements Runnable {
    final TemplateScrollListener adapter;
    final int position;

    ScrollToPositionTask(TemplateScrollListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.activity.mFilterListView.smoothScrollToPosition(position);
    }
}
