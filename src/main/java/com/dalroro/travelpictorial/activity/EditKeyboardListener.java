/*
 * Reacts to KeyboardWatcher. When the keyboard opens, it shows recyclerView, stores the keyboard
 * height and the visible height on the activity for ScrollPositionListener, and posts a scroll
 * toward btnAlbum. When the keyboard closes, it zeroes keyboardHeight and hides recyclerView
 * again.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import com.dalroro.travelpictorial.helper.KeyboardWatcher;

class EditKeyboardListener implements KeyboardWatcher.KeyboardListener {

    final EditMainTextActivity activity;

    EditKeyboardListener(EditMainTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height, int visibleHeight) {
        activity.recyclerView.setVisibility(View.VISIBLE);
        // ScrollPositionListener treats any keyboardHeight above 0 as the keyboard being shown.
        activity.keyboardHeight = height;
        activity.visibleHeight = visibleHeight;
        activity.scrollView.post(new ScrollToButtonRunnable(this));
    }

    @Override
    public void onKeyboardHidden(int height) {
        activity.keyboardHeight = 0;
        activity.recyclerView.setVisibility(View.INVISIBLE);
    }
}
