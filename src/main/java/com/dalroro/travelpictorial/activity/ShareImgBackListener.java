/*
 * Forwards back-button clicks to ShareImgActivity.onViewClicked with the clicked view; the
 * debouncing base class ignores clicks that arrive before its posted re-enable has run.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareImgBackListener extends DebouncingOnClickListener {
    final ShareImgActivityBinding binding;
    final ShareImgActivity activity;

    ShareImgBackListener(ShareImgActivityBinding binding, ShareImgActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
