/*
 * Runs on a background thread. It decodes the picture bytes into activity.bitmap and crops a 3:4
 * region offset by 44dp, rotating or mirroring it by camera facing and orientation. It writes the
 * result to the given file as a quality-100 JPEG. After a whole write it marks the activity ready,
 * opens NewProcessingActivity with the file path and filter position, and finishes the camera
 * screen.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.dalroro.magicfilter.camera.CameraState;
import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.travelpictorial.helper.DeviceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveTask implements Runnable {
  final CameraPictureCallback callback;
  final byte[] photoBytes;
  final File file;

  PhotoSaveTask(CameraPictureCallback callback, byte[] photoBytes, File file) {
    this.callback = callback;
    this.photoBytes = photoBytes;
    this.file = file;
  }

  @Override public void run() {
    try {
      // The decoded bitmap is kept on the activity, and every crop below reads it from there.
      callback.activity.bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Bitmap bm;
    // The facing is read from the shared static CameraState at save time, not at the moment of
    // capture.
    if (CameraState.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      Matrix matrix = new Matrix();

      if (DeviceUtils.isLandscape()) {
        // Front camera in landscape: rotate 90 degrees, then flip vertically.
        matrix.postRotate(90);
        matrix.postScale(1f, -1f);
      } else {
        matrix.postScale(-1f, 1f); // 镜像水平翻转
      }

      matrix.postTranslate(callback.activity.bitmap.getWidth(), 0);

      if (DeviceUtils.isLandscape()) {
        // Example: screenHeight 1920, 44dp at 132px and screenWidth 1080 give x = 1920 - 132 -
        // 1440 = 348. A bitmap height of 1080 gives a crop 1440 wide.
        bm = Bitmap.createBitmap(callback.activity.bitmap,
            callback.activity.screenHeight
                - DensityUtils.dp2px(callback.activity, 44)
                - callback.activity.screenWidth * 4 / 3,
            0, callback.activity.bitmap.getHeight() * 4 / 3, callback.activity.bitmap.getHeight(), matrix,
            true);
      } else {
        // Example: width 1080 at density 3 crops 1440 rows starting at y 132. The bitmap must be
        // at least 1572 tall, or createBitmap throws.
        bm = Bitmap.createBitmap(callback.activity.bitmap, 0,
            DensityUtils.dp2px(callback.activity, 44),
            callback.activity.bitmap.getWidth(), callback.activity.bitmap.getWidth() * 4 / 3, matrix,
            true);
      }
    } else {
      if (DeviceUtils.isLandscape()) {
        Matrix matrix = new Matrix();
        // Back camera in landscape is only rotated, never mirrored.
        matrix.setRotate(90);
        bm = Bitmap.createBitmap(callback.activity.bitmap,
            DensityUtils.dp2px(callback.activity, 44), 0,
            callback.activity.bitmap.getHeight() * 4 / 3, callback.activity.bitmap.getHeight(),
            matrix, true);
      } else {
        // Back camera in portrait takes a plain crop with no matrix.
        bm = Bitmap.createBitmap(callback.activity.bitmap, 0,
            DensityUtils.dp2px(callback.activity, 44),
            callback.activity.bitmap.getWidth(), callback.activity.bitmap.getWidth() * 4 / 3);
      }
    }

    FileOutputStream fos;
    try {
      fos = new FileOutputStream(file);
      boolean written = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
      bm.recycle();
      // A false return from compress becomes an IOException, so it takes the same early return as
      // a file error.
      if (!written) {
        throw new IOException("JPEG not written: " + file);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return;
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }

    // Reached only when the JPEG is written whole; on a failed write the camera screen stays and
    // its shutter comes back.
    callback.activity.isReady = true;

    // filterPosition is read now, so a filter picked while the save was running is the one passed
    // on.
    NewProcessingActivity.start(callback.activity, file.getPath(),
        callback.activity.filterPosition);
    // The editor's Back opens a new camera screen, so this one ends here.
    callback.activity.finish();
  }
}
