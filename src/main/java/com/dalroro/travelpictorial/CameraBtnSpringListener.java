/*
 * Maps a rebound spring's value onto the camera button's scale on every spring update, shrinking
 * the button as the spring value grows.
 */
package com.dalroro.travelpictorial;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class CameraBtnSpringListener extends SimpleSpringListener {
    CameraBtnSpringListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
    @Override
    public void onSpringUpdate(Spring spring) {
        float currentValue = (float) spring.getCurrentValue();
        // A value of 0 gives full size 1.0; a value of 1 gives half size 0.5.
        currentValue = 1 - (currentValue * 0.5f);
        activity.mCameraBtn.setScaleX(currentValue);
        activity.mCameraBtn.setScaleY(currentValue);
    }
}
