/*
 * On each frame of the progress animation, the animator's float is stored in sweepAngle and the
 * view is invalidated, so the arc is redrawn at that sweep.
 */
package com.dalroro.travelpictorial.widget;

import android.animation.ValueAnimator;

/**
 * Sweeps the progress arc with the progress animation.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleButtonView view;

    ProgressUpdateListener(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.sweepAngle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
