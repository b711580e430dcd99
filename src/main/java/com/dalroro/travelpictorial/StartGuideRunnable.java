/*
 * Launches the guide screen, passing the bottom menu's current x and y positions as float extras
 * named "x" and "y".
 */
package com.dalroro.travelpictorial;

import android.content.Intent;

import com.dalroro.travelpictorial.activity.GuideActivity;

class StartGuideRunnable implements Runnable {
    StartGuideRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
    @Override
    public void run() {
        // getX and getY include any translation applied to the menu, not just its layout position.
        float bottom_x = activity.mBottomMenu.getX();
        float bottom_y = activity.mBottomMenu.getY();
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra("x", bottom_x);
        intent.putExtra("y", bottom_y);
        activity.startActivity(intent);
    }
}
