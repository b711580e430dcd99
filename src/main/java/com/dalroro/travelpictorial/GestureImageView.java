/*
 * ImageView that follows a finger drag by laying itself out again at its current edges plus the
 * raw pointer movement since the previous event. The position is clamped, with the size kept,
 * horizontally to the screen width and vertically between 44 dp from the top and 44 dp below the
 * screen height. ACTION_DOWN only records the start point, which each MOVE then updates.
 */
package com.dalroro.travelpictorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalroro.travelpictorial.helper.DisplayUtil;

public class GestureImageView extends ImageView {
    private int screenWidth;
    private int screenHeight;
    private int lastRawY = 0;
    private int lastRawX = 0;
    private Context context;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = DisplayUtil.getScreenWidth(context);
        screenHeight = DisplayUtil.getScreenSize(context).y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;
                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = dx + getRight();
                int bottom = dy + getBottom();
                // Sides are clamped in order, so the right and bottom checks win when the view is
                // larger than the range; with screenWidth 1080 and a 400 px wide view dragged to
                // left 700, right 1100 becomes 1080 and left 680.
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - getWidth();
                }
                if (top < DisplayUtil.dpToPx(context, 44.0F)) {
                    top = DisplayUtil.dpToPx(context, 44.0F);
                    bottom = top + getHeight();
                }
                if (bottom > screenHeight + DisplayUtil.dpToPx(context, 44.0F)) {
                    bottom = screenHeight + DisplayUtil.dpToPx(context, 44.0F);
                    top = bottom - getHeight();
                }
                layout(left, top, right, bottom);
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
        }
        // Consuming every event keeps the MOVE events of the gesture coming.
        return true;
    }
}
