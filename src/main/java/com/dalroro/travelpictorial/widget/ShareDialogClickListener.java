package com.dalroro.travelpictorial.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on one of the share buttons; forwards it to onViewClicked.
 */
class ShareDialogClickListener extends DebouncingOnClickListener {
    final ShareDialog dialog;

    ShareDialogClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
