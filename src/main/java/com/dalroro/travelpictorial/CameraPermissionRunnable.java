/*
 * When run, opens the camera screen if camera permission is already held; otherwise it asks for
 * camera and storage permissions under the activity's shared request code. It reaches the activity
 * through the reveal listener that posts it, so the check happens 200 ms after the reveal
 * animation starts rather than at click time.
 */
package com.dalroro.travelpictorial;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.dalroro.travelpictorial.activity.CameraActivity;

class CameraPermissionRunnable implements Runnable {
    CameraPermissionRunnable(CameraRevealAnimatorListener revealListener) {
        this.animatorListener = revealListener;
    }

    final CameraRevealAnimatorListener animatorListener;
    @Override
    public void run() {
        if (PermissionChecker.checkSelfPermission(
                animatorListener.activity, Manifest.permission.CAMERA)
                == PermissionChecker.PERMISSION_DENIED) {
            ActivityCompat
                    .requestPermissions(
                            animatorListener.activity,
                            new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            MainActivity.REQUEST_CODE);
        } else {
            animatorListener.activity.startActivity(new Intent(animatorListener.activity, CameraActivity.class));
        }
    }
}
