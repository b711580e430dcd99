/*
 * Debounced click handler for btn_save, created by EditMainTextActivityBinder, that forwards to
 * the same onViewClicked method as the other three bound views.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the btn_save click to onViewClicked along with the view.
 */
class SaveClickListener extends DebouncingOnClickListener {

    final EditMainTextActivityBinder binder;
    final EditMainTextActivity activity;

    SaveClickListener(EditMainTextActivityBinder binder, EditMainTextActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // doClick runs only when the debouncing base class lets the click through, so a repeat tap
        // in the same main-loop pass never reaches onViewClicked.
        activity.onViewClicked(view);
    }
}
