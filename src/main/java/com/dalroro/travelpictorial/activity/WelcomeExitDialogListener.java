/*
 * Dialog button handler that finishes WelcomeActivity, whichever button was pressed.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;

class WelcomeExitDialogListener implements DialogInterface.OnClickListener {
  final WelcomeActivity activity;

  WelcomeExitDialogListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
