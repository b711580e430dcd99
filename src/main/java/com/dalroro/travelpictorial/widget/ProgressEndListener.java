package com.dalroro.travelpictorial.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the time runs out while the button is still held, the button locks and reports the
 * release, so the later lift does nothing.
 */
class ProgressEndListener extends AnimatorListenerAdapter {
    final CircleButtonView view;

    ProgressEndListener(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.pressed) {
            view.locked = true;
            view.longClickListener.onRelease();
        }
    }
}
