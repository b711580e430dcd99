/*
 * Positive-button handler of the delete confirmation: it closes the dialog, shows
 * deleteProgressDialog and then starts deletePhotos on the activity.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeletePictrueActivity activity;

    DeleteConfirmListener(DeletePictrueActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Shown before deletePhotos is called, so the progress dialog is up while that work is
        // started.
        activity.deleteProgressDialog.show();
        activity.deletePhotos();
    }
}
