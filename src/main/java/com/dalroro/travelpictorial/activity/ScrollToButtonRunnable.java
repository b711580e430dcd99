package com.dalroro.travelpictorial.activity;

/**
 * Scrolls down by btnAlbum's top, which is measured relative to its parent.
 */
class ScrollToButtonRunnable implements Runnable {

    final EditKeyboardListener listener;

    ScrollToButtonRunnable(EditKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.smoothScrollBy(0, listener.activity.btnAlbum.getTop());
    }
}
