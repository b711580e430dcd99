/*
 * Each registration builds a new watcher holding the window's decor view and the listener, then
 * adds a KeyboardHeightListener to that view's global layout callbacks; the watcher's fields are
 * left for that listener to use, with lastHeight starting at 0.
 */
package com.dalroro.travelpictorial.helper;

import android.app.Activity;
import android.view.View;

/**
 * Watches an activity's window for the soft keyboard showing or hiding.
 */
public class KeyboardWatcher {

    View rootView;
    int lastHeight;
    KeyboardListener listener;

    public interface KeyboardListener {
        void onKeyboardShown(int height, int visibleHeight);

        void onKeyboardHidden(int height);
    }

    public static void registerKeyboardListener(Activity activity, KeyboardListener listener) {
        KeyboardWatcher watcher = new KeyboardWatcher();
        watcher.rootView = activity.getWindow().getDecorView();
        watcher.listener = listener;
        watcher.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(watcher));
    }
}
