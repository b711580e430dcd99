package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.HostCamera.class)
public class CameraActivityTest {

    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        static boolean busy;
        static byte[] jpeg;
        static Camera opened;
        @RealObject Camera real;

        @Implementation
        protected static Camera open(int id) {
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return opened = ShadowCamera.open(id);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            jpegCallback.onPictureTaken(jpeg, real);
        }
    }

    @Before
    public void twoCameras() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        HostCamera.busy = false;
    }

    @Test
    public void explore() throws Exception {
        Bitmap b = Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] bytes = out.toByteArray();
        System.out.println("jpeg len " + bytes.length + " head " + Integer.toHexString(bytes[0] & 0xff) + Integer.toHexString(bytes[1] & 0xff));
        Bitmap d = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        System.out.println("decoded " + d.getWidth() + "x" + d.getHeight() + " px " + Integer.toHexString(d.getPixel(5, 5)));
        HostCamera.jpeg = bytes;
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        System.out.println("opened " + HostCamera.opened + " id " + ShadowCamera.getLastOpenedCameraId() + " previewing " + shadowOf(HostCamera.opened).isPreviewing());
        System.out.println("shutter " + a.mBtnShutter.isEnabled() + " compose " + a.mImgCompose.getDrawable() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("density " + a.getResources().getDisplayMetrics().density + " screen " + a.screenWidth + "x" + a.screenHeight);
        a.mBtnShutter.performClick();
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        System.out.println("next " + shadowOf(a).peekNextStartedActivity());
        System.out.println("file " + a.getTempImageFile() + " " + a.getTempImageFile().exists());
        Bitmap s = BitmapFactory.decodeFile(a.getTempImageFile().getPath());
        System.out.println("saved " + s.getWidth() + "x" + s.getHeight());
    }
}
