package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareImgBackListener extends DebouncingOnClickListener {
    final ShareImgActivityBinding binding;
    final ShareImgActivity activity;

    ShareImgBackListener(ShareImgActivityBinding target, ShareImgActivity value) {
        binding = target;
        activity = value;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
