/*
 * Applies each animated value from a ValueAnimator as the rotation of the flash, timer and
 * camera-switch views, so all three turn together. The animator must produce Integer values or the
 * cast fails.
 */
package com.dalroro.travelpictorial.activity;

import android.animation.ValueAnimator;

class RecordRotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RecordActivity activity;

    RecordRotationAnimatorListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int x = ((Integer) animator.getAnimatedValue()).intValue();
        this.activity.videoFlashLight.setRotation(x);
        this.activity.videoTime.setRotation(x);
        this.activity.switchCamera.setRotation(x);
    }
}
