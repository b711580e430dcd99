/*
 * Forwards camera-switch clicks to TakeVideoActivity.onViewClicked with the clicked view; the
 * debouncing base class drops clicks that arrive before its posted re-enable runs.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakeVideoSwitchClickListener extends DebouncingOnClickListener {
    final TakeVideoActivityBinding binding;
    final TakeVideoActivity activity;

    TakeVideoSwitchClickListener(TakeVideoActivityBinding target, TakeVideoActivity value) {
        binding = target;
        activity = value;
    }
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
