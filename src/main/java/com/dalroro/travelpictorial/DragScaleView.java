/*
 * ImageView acting as a crop frame that the user drags or resizes by touch, drawing a red
 * rectangle inset by padding. On ACTION_DOWN, onTouch records the view's bounds and raw pointer
 * position and classifies the touch as a 40 px border zone or the centre; each ACTION_MOVE then
 * applies the raw delta since the previous event. A centre touch moves the whole view within the
 * area set by initBounds, while a bottom-right corner touch grows or shrinks the recorded bounds
 * about the centre and lays the view out with them. The bound fields and touchArea carry state
 * between events of one gesture.
 */
package com.dalroro.travelpictorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.travelpictorial.helper.DisplayUtil;

public class DragScaleView extends ImageView implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the previous event, so each move applies only the change since
     * then.
     */
    protected int lastRawY;
    protected int lastRawX;
    private int touchArea;
    /**
     * Layout edges captured on ACTION_DOWN and edited by the resize methods; handleTouchAction
     * lays the view out with them.
     */
    private int boundLeft;
    private int boundRight;
    private int boundTop;
    private int boundBottom;
    private boolean hasMoved;
    /**
     * Outer limits for moveView, resizeRight and resizeBottom, set by initBounds from the screen
     * size.
     */
    protected int maxWidth;
    protected int maxHeight;
    /**
     * Zone codes returned by getTouchArea and kept in touchArea; the 0 set on ACTION_UP matches
     * none of them.
     */
    private static final int EDGE_TOP = 21;
    private static final int EDGE_LEFT = 22;
    private static final int EDGE_BOTTOM = 23;
    private static final int EDGE_RIGHT = 24;
    private static final int CORNER_TOP_LEFT = 17;
    private static final int CORNER_TOP_RIGHT = 18;
    private static final int CORNER_BOTTOM_LEFT = 19;
    private static final int CORNER_BOTTOM_RIGHT = 20;
    private static final int CENTER_DRAG = 25;
    private boolean aspectLocked;
    private float aspectRatio;
    private float inverseAspectRatio;
    // 裁剪框离View的边距
    private int padding = 0;
    protected Paint paint = new Paint();
    int extraWidth = 0;
    int extraHeight = 0;
    int extraDepth = 0;

    public static interface RectChangeListener {
        public void onRectChanged(int left, int top, int right, int bottom);
    }

    private RectChangeListener listener;

    /**
     * When screen height/width is at least 5/3 both limits equal the screen width: 1080x1920 gives
     * 1.78 - 1.67 >= 0, so 1080x1080. On a shorter screen that square is cut to the screen height.
     */
    protected void initBounds(Context context) {
        Point p = DisplayUtil.getScreenSize(context);
        int screenWidth = p.x;
        int screenHeight = p.y;
        float heightWidthRatio = (float) screenHeight / screenWidth;
        // 5 / 3f is float division, about 1.667.
        float ratioDiff = heightWidthRatio - 5 / 3f;
        if (ratioDiff >= 0) {
            maxWidth = p.x;
            maxHeight = p.x;
        } else {
            maxWidth = p.x;
            maxHeight = Math.min(p.x, p.y);
        }

    }

    public DragScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScaleView(Context context) {
        this(context, null);
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        // Sets the limits before any touch can reach moveView.
        initBounds(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 600x400 view gives 1.5 and 0.67.
        aspectRatio = (float) this.getWidth() / this.getHeight();
        inverseAspectRatio = (float) this.getHeight() / this.getWidth();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4.0f);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke drawn padding px inside each side, so it outlines a getCutWidth by getCutHeight
        // area.
        canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, paint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Captured at touch-down so a resize starts from the layout the gesture began with.
            boundLeft = view.getLeft();
            boundRight = view.getRight();
            boundTop = view.getTop();
            boundBottom = view.getBottom();
            lastRawY = (int) event.getRawY();
            lastRawX = (int) event.getRawX();
            // getX and getY are view-local, as getTouchArea needs; the deltas use raw coordinates
            // because the view itself moves under the finger.
            touchArea = getTouchArea(view, (int) event.getX(), (int) event.getY());
            hasMoved = false;
        }

        handleTouchAction(view, event, action);
        invalidate();
        // Consuming the event keeps the MOVE and UP events of the gesture coming to this listener.
        return true;
    }

    protected void handleTouchAction(View view, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;
                switch (touchArea) {
                    case CORNER_BOTTOM_RIGHT:
                        resizeFromCorner(view, dx, dy);
                        break;
                    case CENTER_DRAG:
                        moveView(view, dx, dy);
                        break;
                }

                // Every zone except the centre re-applies the recorded bounds; zones with no case
                // above leave them unchanged.
                if (touchArea != CENTER_DRAG) {
                    view.layout(boundLeft, boundTop, boundRight, boundBottom);
                }

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                touchArea = 0;
                break;
        }

    }

    /**
     * Edits only the bound fields; handleTouchAction applies them with layout.
     */
    private void resizeFromCorner(View view, int dx, int dy) {
        Log.i("原始宽高的比例", "高/宽" + inverseAspectRatio + "宽/高" + aspectRatio);
        // Grows symmetrically about the centre, half the delta per side; integer halving drops an
        // odd pixel, so dx = 5 widens the view by 4. A step inward that would leave less than
        // 200 px inside the padding is not taken.
        boundTop = boundTop  - dy / 2;
        boundBottom = boundBottom  + dy / 2;
        // The test runs after the step, so a shrink is undone whole: with padding 0, a 210 px tall
        // frame and dy = -30, the step gives 180, which is under 200, so both edges go back.
        if (dy < 0 && boundBottom - boundTop - 2 * padding < 200) {
            boundTop = boundTop + dy / 2;
            boundBottom = boundBottom - dy / 2;
        }
        boundRight = boundRight  + dx / 2;
        boundLeft = boundLeft  - dx / 2;
        if (dx < 0 && boundRight - boundLeft - 2 * padding < 200) {
            boundRight = boundRight - dx / 2;
            boundLeft = boundLeft + dx / 2;
        }
    }

    /**
     * Works from the view's live position, not the bound fields. Each side is clamped with the
     * size kept, and right and bottom are checked last, so they win when the view is larger than
     * the area: with maxWidth 1080, padding 0 and a 300 px wide view moved to left 900, right 1200
     * is pulled back to 1080 and left to 780.
     */
    private void moveView(View view, int dx, int dy) {
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        if (left < -padding) {
            left = -padding;
            right = left + view.getWidth();
        }

        if (right > maxWidth + padding) {
            right = maxWidth + padding;
            left = right - view.getWidth();
        }

        if (top < -padding) {
            top = -padding;
            bottom = top + view.getHeight();
        }

        if (bottom > maxHeight + padding) {
            bottom = maxHeight + padding;
            top = bottom - view.getHeight();
        }

        view.layout(left, top, right, bottom);
    }

    /**
     * Each single-edge resize moves one bound, clamps it to the outer limit, then applies the 200
     * px minimum inside the padding, which wins when the two conflict: with padding 0 and
     * boundBottom 500, a top moved to 400 is pushed back to 300.
     */
    private void resizeTop(View view, int dy) {
        boundTop = boundTop + dy;
        if (boundTop < -padding) {
            boundTop = -padding;
        }

        if (boundBottom - boundTop - 2 * padding < 200) {
            boundTop = boundBottom - 2 * padding - 200;
        }

    }

    private void resizeBottom(View view, int dy) {
        boundBottom = boundBottom + dy;

        if (boundBottom > maxHeight + padding) {
            boundBottom = maxHeight + padding;
        }

        if (boundBottom - boundTop - 2 * padding < 200) {
            boundBottom = boundTop + 200 + 2 * padding;
        }
    }


    private void resizeRight(View view, int dx) {
        boundRight = boundRight + dx;

        if (boundRight > maxWidth + padding) {
            boundRight = maxWidth + padding;
        }

        if (boundRight - boundLeft - 2 * padding < 200) {
            boundRight = boundLeft + 200 + 2 * padding;
        }
    }


    private void resizeLeft(View view, int dx) {
        boundLeft = boundLeft + dx;
        if (boundLeft < -padding) {
            boundLeft = -padding;
        }

        if (boundRight - boundLeft - 2 * padding < 200) {
            boundLeft = boundRight - 2 * padding - 200;
        }

    }

    /**
     * x and y are relative to the view and right - left is its width. Corners are tested before
     * edges, so a point within 40 px of two sides is a corner: in a 300x300 view, (280, 290) gives
     * CORNER_BOTTOM_RIGHT and (150, 150) gives CENTER_DRAG.
     */
    protected int getTouchArea(View view, int x, int y) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        return x < 40 && y < 40 ? CORNER_TOP_LEFT :
                (y < 40 && right - left - x < 40 ? CORNER_TOP_RIGHT :
                        (x < 40 && bottom - top - y < 40 ? CORNER_BOTTOM_LEFT :
                                (right - left - x < 40 && bottom - top - y < 40 ? CORNER_BOTTOM_RIGHT :
                                        (x < 40 ? EDGE_LEFT :
                                                (y < 40 ? EDGE_TOP :
                                                        (right - left - x < 40 ? EDGE_RIGHT :
                                                                (bottom - top - y < 40 ? EDGE_BOTTOM : CENTER_DRAG)))))));
    }

    /**
     * Size of the area left after removing the padding from both sides.
     */
    public int getCutWidth() {
        return getWidth() - 2 * padding;
    }

    public int getCutHeight() {
        return getHeight() - 2 * padding;
    }

    public RectChangeListener getListener() {
        return listener;
    }

    public void setListener(RectChangeListener listener) {
        this.listener = listener;
    }
}
