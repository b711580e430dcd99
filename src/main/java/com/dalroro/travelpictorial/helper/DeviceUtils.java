package com.dalroro.travelpictorial.helper;

/**
 * Device quirks. No device in this app is known to need special camera handling.
 */
public class DeviceUtils {

    public static boolean isSpecialDevice() {
        return false;
    }

    public static boolean isLandscape() {
        return false;
    }

    // True where the vendor's GestureBoostManager class exists.
    public static boolean hasGestureBoost() {
        try {
            Class.forName("android.gestureboost.GestureBoostManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
