/*
 * When run, calls the activity's fadeTexts with 0, so a caller can defer that call by posting it.
 */
package com.dalroro.travelpictorial;

class DelayedShowRunnable implements Runnable {
    DelayedShowRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
    @Override
    public void run() {
        activity.fadeTexts(0);
    }
}
