/*
 * Handles social-share callbacks for ShareActivity. A starting share calls onPageShown, and every
 * outcome calls onPageHidden, with a toast on success and on cancel.
 */
package com.dalroro.travelpictorial.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareActivityShareListener implements UMShareListener {
    final ShareActivity activity;
    ShareActivityShareListener(ShareActivity target) {
        activity = target;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.onPageShown();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        activity.onPageHidden();
        activity.showToast("分享成功");
    }
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Errors only call onPageHidden, so a failure shows no toast.
        activity.onPageHidden();
    }
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.onPageHidden();
        activity.showToast("分享取消");
    }
}
