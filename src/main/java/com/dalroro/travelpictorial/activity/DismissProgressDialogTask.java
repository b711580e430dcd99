package com.dalroro.travelpictorial.activity;

import java.util.TimerTask;

/**
 * Closes regainTipDialog when the timer fires.
 */
class DismissProgressDialogTask extends TimerTask {

    final DeletePictrueActivity activity;

    DismissProgressDialogTask(DeletePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.regainTipDialog.dismiss();
    }
}
