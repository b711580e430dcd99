/*
 * Keeps the view square by measuring it against its width constraint only.
 */
package com.dalroro.travelpictorial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height always equals its width.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sides, so the height is held to the same constraint as
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
