/*
 * Handles double taps on a ZoomImageView. If the view is not already animating, it starts a zoom
 * animation centred on the tap point: toward the middle scale when the current scale is below it,
 * otherwise back toward the minimum scale.
 */
package com.dalroro.travelpictorial;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener{

    ZoomDoubleTapListener(ZoomImageView zoomImageView) {
        this.view = zoomImageView;
    }

    final ZoomImageView view;

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        // Ensure we aren't already scaling

        if (!view.isAnimating) {

            if (view.getScale() < view.midScale) {
                view.postDelayed(view.new ZoomAnimator(view.midScale, e.getX(), e.getY()), 16);
                // The animator clears this flag once it reaches its target, so double taps during
                // the animation are ignored.
                view.isAnimating = true;

            } else {
                view.postDelayed(view.new ZoomAnimator(view.minScale, e.getX(), e.getY()), 16);
                view.isAnimating = true;
            }
        }

        // Don't check for other touch actions after this
        return true;
    }
}
