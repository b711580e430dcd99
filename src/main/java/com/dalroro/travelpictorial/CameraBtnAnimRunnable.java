/*
 * Plays a 500 ms upward nudge of the activity's camera button with ease-in/ease-out timing each
 * time it runs.
 */
package com.dalroro.travelpictorial;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

class CameraBtnAnimRunnable implements Runnable{
    CameraBtnAnimRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
    @Override
    public void run() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                -30.0F);
        translateAnimation.setDuration(500);
        translateAnimation
                .setInterpolator(new AccelerateDecelerateInterpolator());
        // Without fill-after the button snaps back to its laid-out place when the animation ends.
        translateAnimation.setFillAfter(false);
        activity.mCameraBtn.startAnimation(translateAnimation);
    }
}
