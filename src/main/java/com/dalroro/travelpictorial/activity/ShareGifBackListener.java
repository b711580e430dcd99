/*
 * Forwards clicks on the back view to ShareGifActivity.onViewClicked; the debouncing base class
 * drops repeat clicks until a re-enable it posts to the view has run.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareGifBackListener extends DebouncingOnClickListener {
    final ShareGifActivityBinding binding;
    final ShareGifActivity activity;

    ShareGifBackListener(ShareGifActivityBinding target, ShareGifActivity value) {
        binding = target;
        activity = value;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
