/*
 * Timer task that dismisses the activity's regainTipDialog, reading that field when the timer
 * fires rather than when the task is scheduled.
 */
package com.dalroro.travelpictorial.activity;

import java.util.TimerTask;

/**
 * Closes regainTipDialog when the timer fires.
 */
class DismissRegainDialogTask extends TimerTask {

    final DeletePictrueActivity activity;

    DismissRegainDialogTask(DeletePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.regainTipDialog.dismiss();
    }
}
