// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage (an image to share).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    Bitmap bitmap;
    int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
