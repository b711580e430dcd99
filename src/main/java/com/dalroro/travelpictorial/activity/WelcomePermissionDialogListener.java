/*
 * Dialog button handler that requests the given permissions again under
 * WelcomeActivity.PERMISSION_REQUEST_CODE. The answer therefore comes back to the same result
 * handler as any other request made with that code.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class WelcomePermissionDialogListener implements DialogInterface.OnClickListener {
  final WelcomeActivity activity;
  final String[] permissions;

  WelcomePermissionDialogListener(WelcomeActivity activity, String[] permissions) {
    this.activity = activity;
    this.permissions = permissions;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    ActivityCompat.requestPermissions(activity,
        permissions,
        WelcomeActivity.PERMISSION_REQUEST_CODE);
  }
}
