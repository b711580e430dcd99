package com.dalroro.travelpictorial.helper;

import android.app.Activity;
import android.view.View;

/**
 * Watches an activity's window for the soft keyboard showing or hiding.
 */
public class DialogHelper {

    View rootView;
    int lastHeight;
    KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardShown(int height, int visibleHeight);

        void onKeyboardHidden(int height);
    }

    public static void registerKeyboardListener(Activity activity, KeyboardListener listener) {
        DialogHelper helper = new DialogHelper();
        helper.rootView = activity.getWindow().getDecorView();
        helper.listener = listener;
        helper.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(helper));
    }
}
