/*
 * Adds sharing through the Umeng social SDK on top of BaseActivity. One method shares a bitmap,
 * and the other shares a web link with title, summary and a drawable thumbnail; each goes to a
 * chosen platform with the caller's listener. Activity results go first to BaseActivity, which
 * handles gallery picks, and then to UMShareAPI so the SDK can complete shares that return through
 * another app.
 */
package com.dalroro.travelpictorial.base;

import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public abstract class ShareBaseActivity extends BaseActivity{

    public void shareImage(Bitmap bitmap, SHARE_MEDIA target, UMShareListener listener) {
        UMImage img = new UMImage(this.getApplicationContext(), bitmap);
        img.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this).setPlatform(target)
                .withMedia(img).setCallback(listener).share();
    }

    public void shareWebPage(String title, String summary, String targetUrl, int icon, UMShareListener listener, SHARE_MEDIA platform) {
        UMImage umImage = new UMImage(this, icon);//资源文件

        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(summary);//描述

        new ShareAction(this).setPlatform(platform)
                .withMedia(web).setCallback(listener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every request code, including REQUEST_PICK_IMAGE.
        UMShareAPI.get(this.getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }
}
