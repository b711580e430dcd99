/*
 * Timer task that closes the activity's deleteTipDialog when its Timer fires.
 */
package com.dalroro.travelpictorial.activity;

import java.util.TimerTask;

class DismissDeleteDialogTask extends TimerTask {

    final DeletePictrueActivity activity;

    DismissDeleteDialogTask(DeletePictrueActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // This runs on the Timer's own thread, not the main thread.
        activity.deleteTipDialog.dismiss();
    }
}
