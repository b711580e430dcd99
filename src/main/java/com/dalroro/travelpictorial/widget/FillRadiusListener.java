/*
 * On each restore-animation frame, the animator's float is written into the view's fillRadius and
 * the view is invalidated, so the fill circle is redrawn at that size.
 */
package com.dalroro.travelpictorial.widget;

import android.animation.ValueAnimator;

/**
 * Moves the fill circle's radius with the restore animation.
 */
class FillRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleButtonView view;

    FillRadiusListener(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.fillRadius = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
