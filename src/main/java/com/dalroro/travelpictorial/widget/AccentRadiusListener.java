/*
 * On each restore-animation frame, the animator's float is copied into the view's accentRadius and
 * a redraw is requested; an animated value that is not a Float would make the cast throw.
 */
package com.dalroro.travelpictorial.widget;

import android.animation.ValueAnimator;

/**
 * Moves the accent circle's radius with the restore animation.
 */
class AccentRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleButtonView view;

    AccentRadiusListener(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.accentRadius = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
