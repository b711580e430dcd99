package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the clicked view to onViewClicked, which all four bound views share.
 */
class AlbumClickListener extends DebouncingOnClickListener {

    final EditMainTextActivityBinder binder;
    final EditMainTextActivity activity;

    AlbumClickListener(EditMainTextActivityBinder binder, EditMainTextActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
