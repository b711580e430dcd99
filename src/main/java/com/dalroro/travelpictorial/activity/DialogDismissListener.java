/*
 * Dialog button handler whose only effect is to dismiss its dialog, leaving the activity's state
 * unchanged.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final DeletePictrueActivity activity;

    DialogDismissListener(DeletePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
