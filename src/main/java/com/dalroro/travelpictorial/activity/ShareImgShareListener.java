package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareImgShareListener extends DebouncingOnClickListener {
    final ShareImgActivityBinding binding;
    final ShareImgActivity activity;

    ShareImgShareListener(ShareImgActivityBinding target, ShareImgActivity value) {
        binding = target;
        activity = value;
    }

    @Override public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
