/*
 * Draws a bitmap cut to a mask's alpha: onDraw draws the image and then the mask with DST_IN into
 * a layer the size of the mask, so only pixels under opaque mask pixels remain. Call setMaskBitmap
 * before setImageBitmap, because the image is scaled to the mask size known at that moment. The
 * default mask size is 300 x 300.
 */
package com.dalroro.travelpictorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskImageView extends ImageView {

    private int limitSize = -1;
    private Bitmap scaleSourceBitmap;
    private Bitmap maskBitmap;

    private int maskWidth;
    private int maskHeight;

    private boolean scaleEnabled = true;
    private int extraFlag = 0;
    private int cropX;
    private int cropY;
    private Uri imageUri;

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    private void initSize() {

        maskWidth = 300;
        maskHeight = 300;
    }

    public void setLimitSize(int size) {
        this.limitSize = size;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // super gets the unscaled bitmap, while onDraw draws only this field copy.
        this.scaleSourceBitmap = bitmap;

        if (scaleEnabled) {
            scaleBitmap();
        }
    }

    /**
     * Takes effect on the next setImageBitmap; an image that is already set is not rescaled.
     */
    public void setScale(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the view shows nothing until both bitmaps exist.
        if (scaleSourceBitmap == null || maskBitmap == null) {
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The offscreen layer lets DST_IN act only on the image just drawn into it; anything
        // outside the mask's size is clipped.
        canvas.saveLayer(new RectF(0, 0, maskWidth, maskHeight), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(scaleSourceBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.restore();
    }


    public void setMaskBitmap(Bitmap maskBitmap, int width, int height) {
        // Width and height must be positive; the mask is stretched to them without filtering, and
        // they also size the layer in onDraw.
        this.maskBitmap = Bitmap.createScaledBitmap(maskBitmap, width, height, false);
        maskWidth = width;
        maskHeight = height;
        this.invalidate();
    }

    private void scaleBitmap() {
        if (scaleSourceBitmap != null) {
            int width = 0;
            int height = 0;
            // Scales to a square on the larger mask side; for example, a 400 x 250 mask gives a
            // 400 x 400 image, so a non-square source is stretched rather than cropped.
            if (maskWidth >= maskHeight) {
                width = maskWidth;
                height = maskWidth;
            } else {
                width = maskHeight;
                height = maskHeight;
            }
            scaleSourceBitmap = Bitmap.createScaledBitmap(scaleSourceBitmap, width, height, true);
        }
    }
}
