/*
 * Debounced listener for the save button, attached by MainDialogActivityUnbinder. It forwards the
 * clicked view to the activity's share method, the same target as the close, parent and wx
 * buttons.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogSaveClickListener extends DebouncingOnClickListener {
    final MainDialogActivityUnbinder binding;
    final MainDialogActivity activity;

    DialogSaveClickListener(MainDialogActivityUnbinder binding, MainDialogActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.share(view);
    }
}
