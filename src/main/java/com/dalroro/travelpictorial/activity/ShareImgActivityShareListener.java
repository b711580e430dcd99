/*
 * Handles social-share callbacks for ShareImgActivity. A starting share calls onPageShown and
 * every outcome calls onPageHidden, with a toast for success and for cancel.
 */
package com.dalroro.travelpictorial.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareImgActivityShareListener implements UMShareListener {
    final ShareImgActivity activity;
    ShareImgActivityShareListener(ShareImgActivity target) {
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
        // The error path only calls onPageHidden, so failures show no toast.
        activity.onPageHidden();
    }
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        activity.onPageHidden();
        activity.showToast("分享取消");
    }
}
