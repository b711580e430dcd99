/*
 * Composes three bitmaps in an offscreen layer the size of the base. The base is drawn at the
 * origin, the overlay is combined with it using XOR at its offset, and the top bitmap is drawn
 * normally over the result. Each setter triggers a redraw, but nothing is drawn until all three
 * bitmaps are set.
 */
package com.dalroro.travelpictorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MaskTRoundView extends View {

    private int overlayX;
    private int overlayY;
    private int baseWidth;
    private int baseHeight;
    Bitmap baseBitmap;
    Bitmap overlayBitmap;
    private int topX;
    private int topY;
    Bitmap topBitmap;

    public MaskTRoundView(Context context) {
        super(context);
    }

    public MaskTRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaskTRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public MaskTRoundView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){

    }
    public void setBaseBitmap(Bitmap baseBitmap, int width, int height) {
        // Crops the top-left width x height region; the source must be at least that large, or
        // createBitmap throws.
        this.baseBitmap = Bitmap.createBitmap(baseBitmap,0,0,width,height);
        baseWidth = width;
        baseHeight = height;
        this.invalidate();
    }

    public void setOverlayBitmap(Bitmap bitmap, int x, int y,int width, int height) {
        // Overlay and top are stretched to the given size and drawn with their top-left corner at
        // x, y in view pixels.
        this.overlayBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        overlayX = x;
        overlayY = y;
        this.invalidate();
    }

    public void setTopBitmap(Bitmap bitmap, int x, int y,int width, int height) {
        this.topBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        topX = x;
        topY = y;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (overlayBitmap == null || baseBitmap == null || topBitmap == null) {
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The layer keeps XOR acting only against the base, not against whatever lies beneath the
        // view; parts outside the base size are clipped.
        int count = canvas.saveLayer(new RectF(0, 0, baseWidth, baseHeight), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        // With XOR, pixels where base and overlay are both opaque become transparent, so an opaque
        // shape in the overlay cuts a hole in the base.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawBitmap(overlayBitmap, overlayX, overlayY, paint);
        // Clearing the mode draws the top bitmap normally over the result.
        paint.setXfermode(null);
        canvas.drawBitmap(topBitmap, topX, topY, paint);

        canvas.restoreToCount(count);

    }
}
