/*
 * Detects the soft keyboard by comparing the visible window height on each layout pass of the
 * owner's root view with owner.lastHeight. The first pass only records a baseline. A drop of more
 * than 200 pixels reports shown, and a rise of more than 200 reports hidden. For example, with a
 * last height of 1800 and a visible height of 1000, the listener gets onKeyboardShown(800, 1000)
 * and the baseline becomes 1000.
 */
package com.dalroro.travelpictorial.helper;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * 输入法显示或隐藏监听器
 */
class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final KeyboardWatcher owner;

    KeyboardHeightListener(KeyboardWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前窗口可视区域
        owner.rootView.getWindowVisibleDisplayFrame(r);

        //当前可视区域高度
        int visibleHeight = r.height();
        System.out.println("" + visibleHeight);
        if (owner.lastHeight == 0) {
            owner.lastHeight = visibleHeight;
            return;
        }

        //如果终端高度没有变化，直接返回，避免多次调用
        if (owner.lastHeight == visibleHeight) {
            return;
        }

        //判断可视区域大小，若变化超过200像素，则认为是键盘变化了
        if ((owner.lastHeight - visibleHeight) > 200) {
            if (owner.listener != null) {
                Log.e("rootViewVisibleHeight", "" + owner.lastHeight);
                Log.e("visibleHeight", "" + visibleHeight);
                owner.listener.onKeyboardShown(owner.lastHeight - visibleHeight, visibleHeight);
            }
            // The baseline moves only on these large changes, so smaller shifts are each measured
            // against the old height.
            owner.lastHeight = visibleHeight;
        } else if ((visibleHeight - owner.lastHeight) > 200) {
            //原先是显示的，现在变成隐藏
            Log.e("rootViewVisibleHeight3", "" + owner.lastHeight);
            Log.e("visibleHeight3", "" + visibleHeight);
            if (owner.listener != null) {
                owner.listener.onKeyboardHidden(visibleHeight - owner.lastHeight);
            }
            owner.lastHeight = visibleHeight;
        }
    }
}
