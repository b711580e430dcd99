/*
 * Dialog button handler that opens the system details page for this app; every button it is
 * attached to does the same.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's system settings page; the result comes back to onActivityResult as 4009.
 */
class WelcomeSettingsDialogListener implements DialogInterface.OnClickListener {
  final WelcomeActivity activity;

  WelcomeSettingsDialogListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // The package URI built from the app's own package name selects whose settings page opens.
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.getPackageName(), null));
    // The request code lets WelcomeActivity recognise this return.
    activity.startActivityForResult(intent, WelcomeActivity.SETTINGS_REQUEST_CODE);
  }
}
