/*
 * Reads pixel sizes from the context's display metrics and from the platform's status_bar_height
 * dimension, and hides the soft keyboard for an activity's window.
 */
package com.dalroro.magicfilter.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes and dp conversion.
 */
public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // The height below the status bar.
    public static int getDisplayHeight(Context context) {
        // For example, 1920 px with a 63 px bar gives 1857.
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    // Rounded to the nearest pixel.
    public static int dp2px(Context context, float dp) {
        // density is pixels per dp: 16 dp at density 2.625 is exactly 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform resource is looked up by name at run time.
        return context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the whole window.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
