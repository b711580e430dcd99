/*
 * Debounced listener for the parent view, attached by MainDialogActivityUnbinder. It forwards the
 * clicked view to the activity's share method, the same target as the save, close and wx buttons.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParentClickListener extends DebouncingOnClickListener {
    final MainDialogActivityUnbinder binding;
    final MainDialogActivity activity;

    ParentClickListener(MainDialogActivityUnbinder binding, MainDialogActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.share(view);
    }
}
