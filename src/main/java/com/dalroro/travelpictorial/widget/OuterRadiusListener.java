/*
 * On each restore-animation frame, the animator's current float becomes the view's outerRadius,
 * and invalidate schedules a redraw at the new size.
 */
package com.dalroro.travelpictorial.widget;

import android.animation.ValueAnimator;

/**
 * Moves the outer circle's radius with the restore animation.
 */
class OuterRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleButtonView view;

    OuterRadiusListener(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.outerRadius = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
