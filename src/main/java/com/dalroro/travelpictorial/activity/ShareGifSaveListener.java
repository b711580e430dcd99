/*
 * Forwards clicks on the save view to ShareGifActivity.onViewClicked, passing the clicked View;
 * the debouncing base class keeps rapid repeat clicks from reaching it.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareGifSaveListener extends DebouncingOnClickListener {
    final ShareGifActivityBinding binding;
    final ShareGifActivity activity;

    ShareGifSaveListener(ShareGifActivityBinding target, ShareGifActivity value) {
        binding = target;
        activity = value;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
