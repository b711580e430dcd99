package com.dalroro.travelpictorial.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the restore animation ends the arc is cleared and the button unlocked.
 */
class RestoreEndListener extends AnimatorListenerAdapter {
    final CircleButtonView view;

    RestoreEndListener(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.sweepAngle = 0;
        view.locked = false;
        view.invalidate();
    }
}
