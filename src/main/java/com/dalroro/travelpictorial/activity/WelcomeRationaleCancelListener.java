/*
 * Dialog button handler that finishes WelcomeActivity and ignores both the dialog and the button
 * pressed.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;

class WelcomeRationaleCancelListener implements DialogInterface.OnClickListener {
  final WelcomeActivity activity;

  WelcomeRationaleCancelListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
