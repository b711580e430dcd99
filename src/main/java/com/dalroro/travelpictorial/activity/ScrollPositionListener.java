package com.dalroro.travelpictorial.activity;

import android.support.v4.widget.NestedScrollView;

import com.dalroro.magicfilter.util.DensityUtils;

/**
 * While the keyboard is shown, keeps recyclerView lined up with the scroll position.
 */
class ScrollPositionListener implements NestedScrollView.OnScrollChangeListener {

    final EditMainTextActivity activity;

    ScrollPositionListener(EditMainTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (activity.keyboardHeight > 0) {
            // Example: visibleHeight 600, scrollY 100 and 80 dp as 160 px give y = 540. A duration
            // of 0 moves it at once.
            activity.recyclerView.animate().y(activity.visibleHeight + scrollY - DensityUtils.dp2px(activity.getApplicationContext(), 80.0F)).setDuration(0).start();
        }
    }
}
