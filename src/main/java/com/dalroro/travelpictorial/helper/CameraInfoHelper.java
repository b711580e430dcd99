package com.dalroro.travelpictorial.helper;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Camera count, facing and the preview rotation for the current display.
 */
public class CameraInfoHelper {

    public static class CameraInfoHolder {
        public int facing;
    }

    public CameraInfoHelper(Activity activity) {
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Degrees to turn the camera's unmirrored frames clockwise so they show upright on the
     * activity's display.
     */
    public int getCameraRotation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public void fillCameraInfo(int cameraId, CameraInfoHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        holder.facing = info.facing;
    }
}
