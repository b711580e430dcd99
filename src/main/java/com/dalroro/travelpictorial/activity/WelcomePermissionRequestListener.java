/*
 * View click handler that requests the stored permissions under
 * WelcomeActivity.PERMISSION_REQUEST_CODE. Its result is handled the same way as the
 * dialog-triggered request.
 */
package com.dalroro.travelpictorial.activity;

import android.support.v4.app.ActivityCompat;
import android.view.View;

class WelcomePermissionRequestListener implements View.OnClickListener {
  final WelcomeActivity activity;
  final String[] permissions;

  WelcomePermissionRequestListener(WelcomeActivity activity, String[] permissions) {
    this.activity = activity;
    this.permissions = permissions;
  }

  @Override public void onClick(View v) {
    ActivityCompat.requestPermissions(activity,
        permissions,
        WelcomeActivity.PERMISSION_REQUEST_CODE);
  }
}
