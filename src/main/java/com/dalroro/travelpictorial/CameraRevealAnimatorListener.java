/*
 * Ties a reveal animation to the camera flow. When the animation starts, it posts the permission
 * check or camera launch on the container with a 200 ms delay. When the animation ends, it sets
 * the container's background to transparent.
 */
package com.dalroro.travelpictorial;

import android.animation.Animator;
import android.view.ViewGroup;

class CameraRevealAnimatorListener implements Animator.AnimatorListener {
    CameraRevealAnimatorListener(MainActivity mainActivity, ViewGroup container) {
        this.activity = mainActivity;
        this.container = container;
    }

    final MainActivity activity;
    final ViewGroup container;
    @Override
    public void onAnimationStart(Animator animation) {
        container.postDelayed(new CameraPermissionRunnable(this), 200);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
