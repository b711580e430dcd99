package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the clicked view to clickAblum, which all four bound views share.
 */
class AblumClickListener extends DebouncingOnClickListener {

    final EditMainTextActivityBinder binder;
    final EditMainTextActivity activity;

    AblumClickListener(EditMainTextActivityBinder binder, EditMainTextActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickAblum(view);
    }
}
