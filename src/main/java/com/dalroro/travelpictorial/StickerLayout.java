package com.dalroro.travelpictorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Sticker canvas: child 0 shows the background picture, child 1 (if any) is the one StickerView.
 */
public class StickerLayout extends FrameLayout {
    private ImageView backgroundView;
    private int zoomRes;
    private int removeRes;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView);
        setOnClickListener(new StickerLayoutClickListener(this));
    }

    public void setBackgroundImage(Bitmap bitmap) {
        backgroundView.setImageBitmap(bitmap);
    }

    public void setZoomRes(int zoomRes) {
        this.zoomRes = zoomRes;
    }

    public void setRemoveRes(int removeRes) {
        this.removeRes = removeRes;
    }

    /**
     * Replaces the sticker with the bitmap drawn into the box at (x, y) of size w x h.
     */
    public void addSticker(Bitmap bitmap, int x, int y, int w, int h) {
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        addView(new StickerView(getContext(), bitmap, new RectF(x, y, x + w, y + h),
                zoomRes, removeRes, new StickerLayoutActionListener(this)));
    }

    /**
     * Shows or hides the sticker's handles; does nothing without a sticker.
     */
    public void setEditMode(boolean editMode) {
        if (getChildCount() > 1) {
            ((StickerView) getChildAt(1)).setEdit(editMode);
        }
    }
}
