package com.dalroro.travelpictorial.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.dalroro.magicfilter.util.DensityUtils;

import java.util.List;

/**
 * Screen sizes, dp conversion, camera preview size and the WeChat check.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Picks the preview size whose aspect ratio is closest to the screen's; among equal ratios the
     * one whose height is closest to the screen's short side. Camera sizes are landscape, so in
     * portrait the screen's sides are swapped first.
     */
    public static Camera.Size getOptimalPreviewSize(boolean portrait, int w, int h, List<Camera.Size> sizes) {
        int longSide = portrait ? h : w;
        int shortSide = portrait ? w : h;
        double targetRatio = (double) longSide / shortSide;
        Camera.Size optimal = sizes.get(0);
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            double best = Math.abs((double) optimal.width / optimal.height - targetRatio);
            if (diff < best || (diff == best && Math.abs(size.height - shortSide) < Math.abs(optimal.height - shortSide))) {
                optimal = size;
            }
        }
        return optimal;
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
