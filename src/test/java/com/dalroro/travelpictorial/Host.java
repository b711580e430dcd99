package com.dalroro.travelpictorial;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.ImageDecoder;
import android.hardware.Camera;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device as the tests model it. Robolectric's package manager reports every permission that
 * the manifest asks for as granted to the app itself; a fresh install has none of them.
 */
public final class Host {
    private Host() {}

    /**
     * ButterKnife's click debounce is a static flag that a posted task turns back on. Robolectric
     * drops the tasks a test leaves queued, which would swallow the first click of a later test.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone's two cameras: the back one (id 0) and the front one (id 1). */
    public static void backAndFrontCameras() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * The host's decoding of a file Uri (ImageView.setImageURI): Robolectric's legacy decoder misses
     * the API 35 form of ImageDecoder.nCreate for a file descriptor; this reads the file.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
        }
    }

    /** A fresh install: no runtime permission granted. */
    public static void revokeAll() {
        PackageInfo info = packageInfo();
        List<String> kept = new ArrayList<>();
        for (String permission : info.requestedPermissions) {
            if (!permission.startsWith("android.permission.") || permission.endsWith("INTERNET")) {
                kept.add(permission);
            }
        }
        set(info, kept);
    }

    public static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        PackageInfo info = packageInfo();
        List<String> granted = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        granted.addAll(Arrays.asList(permissions));
        set(info, granted);
    }

    private static PackageInfo packageInfo() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    private static void set(PackageInfo info, List<String> permissions) {
        info.requestedPermissions = permissions.toArray(new String[0]);
        info.requestedPermissionsFlags = new int[permissions.size()];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
    }
}
