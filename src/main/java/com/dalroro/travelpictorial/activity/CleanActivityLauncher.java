/*
 * Posted with a 50 ms delay by LovePictureHandler after the titles are cleared; it starts
 * CleanActivity and then finishes the current activity.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;

class CleanActivityLauncher implements Runnable {
    final LovePictureHandler handler;

    CleanActivityLauncher(LovePictureHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent closeIntent = new Intent(handler.activity, CleanActivity.class);
        handler.activity.startActivity(closeIntent);
        handler.activity.finish();
    }
}
