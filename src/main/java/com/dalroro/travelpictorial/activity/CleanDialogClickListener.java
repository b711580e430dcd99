/*
 * Closes the image preview dialog. It first sets a null URI on the preview view, so the previous
 * picture is no longer shown.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

class CleanDialogClickListener implements View.OnClickListener{
    final CleanActivity activity;

    CleanDialogClickListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.previewImage.setImageURI(null);
        activity.previewDialog.dismiss();
    }
}
