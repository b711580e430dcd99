/*
 * Compares the device's running API level, Build.VERSION.SDK_INT, with named Android version
 * codes. Each check returns true when the device is at that level or newer. The number in each
 * method name matches the level of the constant it uses.
 */
package com.dalroro.travelpictorial.helper;

import android.os.Build;

/**
 * 判断当前sdk版本
 */
public class SdkVersion {
    public static boolean isSdkAtLeast3() {
        // CUPCAKE is API level 3, so this is true on every device from that release onward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE;
    }

    public static boolean isSdkAtLeast4() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT;
    }

    public static boolean isSdkAtLeast5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    public static boolean isSdkAtLeast8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isSdkAtLeast9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isSdkAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSdkAtLeast13() {
        // HONEYCOMB_MR2 is level 13, the second maintenance release after HONEYCOMB at 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isSdkAtLeast16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isSdkAtLeast17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isSdkAtLeast18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isSdkAtLeast19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSdkAtLeast20() {
        // KITKAT_WATCH is level 20, between KITKAT at 19 and LOLLIPOP at 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isSdkAtLeast21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSdkAtLeast22() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isSdkAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSdkAtLeast24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Takes a raw level for versions without a named method, for example isSdkAtLeast(26) returns
     * false on a level-24 device.
     */
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
