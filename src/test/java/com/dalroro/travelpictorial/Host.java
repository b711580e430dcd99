package com.dalroro.travelpictorial;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's permission state. Robolectric's package manager reports every permission that the
 * manifest asks for as granted to the app itself; a fresh install has none of them.
 */
public final class Host {
    private Host() {}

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
