/*
 * Handler, bound to the looper of the thread that constructs it, that hides a CameraActivity view
 * when a message arrives: what 100001 hides mLongPressTip and 100002 hides mAlphaTitle.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CameraHandler extends Handler {

    final CameraActivity activity;

    CameraHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value does nothing; case 100002 runs on into the empty default.
        switch (msg.what) {
            case 100001:
                activity.mLongPressTip.setVisibility(View.GONE);
                break;
            case 100002:
                activity.mAlphaTitle.setVisibility(View.GONE);
            default:
                break;
        }
    }
}
