/*
 * UMShareListener for MainDialogActivity. A successful share and a cancelled share each show a
 * toast. An error only prints its stack trace, and the start callback does nothing.
 */
package com.dalroro.travelpictorial.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final MainDialogActivity activity;

    ShareResultListener(MainDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        activity.showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.showToast("分享取消");
    }
}
