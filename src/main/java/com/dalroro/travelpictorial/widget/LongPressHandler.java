package com.dalroro.travelpictorial.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the delayed long-press message: the progress arc shows and the listener hears of it.
 */
class LongPressHandler extends Handler {
    final CircleButtonView view;

    LongPressHandler(CircleButtonView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CircleButtonView.MESSAGE_LONG_PRESS) {
            view.showProgress = true;
            view.longClickListener.onLongPress();
        }
    }
}
