/*
 * Holds one bitmap under the matrix in BitmapTransform and edits that matrix from touches. A
 * gesture saves the matrix when it starts, and each move rebuilds from that saved copy with one
 * translate, or a scale (plus a rotation for the handle) about a fixed centre, so error does not
 * build up over moves. A touch that starts off the sticker returns false so the parent gets it,
 * and a gesture that does start here reports this view to the listener.
 */
package com.dalroro.travelpictorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dalroro.travelpictorial.helper.BitmapCorners;
import com.dalroro.travelpictorial.helper.BitmapTransform;
import com.dalroro.travelpictorial.helper.CenteredBitmap;

/**
 * One sticker: drag moves it, two fingers or the zoom handle (bottom right) scale it, the zoom
 * handle also rotates it, the remove handle (top left) removes it. Handles show in edit mode only.
 */
public class StickerView extends View {
    /**
     * ZOOM is the handle gesture, which scales and rotates; PINCH uses two fingers and only
     * scales.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int PINCH = 3;

    private BitmapTransform transform;
    private CenteredBitmap zoomHandle;
    private CenteredBitmap removeHandle;
    private StickerActionListener listener;
    /**
     * A new sticker starts in edit mode, with its handles shown.
     */
    private boolean edit = true;

    private int mode = NONE;
    private Matrix savedMatrix = new Matrix(); // matrix when the gesture started
    private PointF start = new PointF();       // first finger at the start of a drag
    private PointF center;                     // fixed point of a zoom or pinch
    private float startDistance;
    private float startAngle;

    public StickerView(Context context, Bitmap bitmap, RectF bounds, int zoomRes, int removeRes,
                       StickerActionListener listener) {
        super(context);
        this.listener = listener;
        transform = new BitmapTransform(bitmap);
        if (bitmap != null) {
            // Maps the whole bitmap onto bounds and stretches it if the aspect ratios differ: a
            // 100 × 50 bitmap in a 200 × 200 box scales x by 2 and y by 4.
            transform.getMatrix().setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    bounds, Matrix.ScaleToFit.FILL);
        }
        zoomHandle = new CenteredBitmap(context);
        zoomHandle.loadResource(zoomRes);
        removeHandle = new CenteredBitmap(context);
        removeHandle.loadResource(removeRes);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null bitmap is an empty sticker: nothing to draw.
        if (transform.getBitmap() == null) {
            return;
        }
        transform.draw(canvas);
        if (edit) {
            // The handles sit on mapped corners, so they follow the sticker's moves, scales and
            // turns.
            float[] corners = BitmapCorners.getMappedCorners(transform.getBitmap(), transform.getMatrix());
            removeHandle.drawAt(canvas, corners[0], corners[1]);
            zoomHandle.drawAt(canvas, corners[4], corners[5]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remove is checked before zoom, so a touch on both handles removes the sticker.
                if (edit && removeHandle.contains(event)) {
                    listener.onRemoveSticker();
                    return true;
                }
                // Saved before the mode is chosen, so every move step starts from the matrix at
                // touch-down.
                savedMatrix.set(transform.getMatrix());
                if (edit && zoomHandle.contains(event)) {
                    mode = ZOOM;
                    // The fixed point is the sticker's centre, not a finger; each move compares
                    // the finger's distance and angle to it against these start values.
                    center = transform.mappedCenter(transform.getMatrix());
                    startDistance = transform.distance(event, center);
                    startAngle = transform.angle(event, center);
                } else if (transform.getMappedRect().contains(event.getX(), event.getY())) {
                    mode = DRAG;
                    // Only the offset from this point is applied: a finger moving from (10,10) to
                    // (40,25) translates by (30,15).
                    start.set(event.getX(), event.getY());
                } else {
                    // Not on the sticker: the layout gets the touch (and turns edit mode off).
                    return false;
                }
                // Reached only when a drag or a zoom has started.
                listener.onStickerSelected(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns any gesture into a pinch about the two fingers' midpoint,
                // and the matrix is saved again so the scale counts from this moment.
                mode = PINCH;
                savedMatrix.set(transform.getMatrix());
                center = transform.midpoint(event);
                startDistance = transform.spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix matrix = transform.getMatrix();
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // Finger distance now over distance at the start: 150 px against 100 px gives
                    // 1.5.
                    float scale = transform.distance(event, center) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, center.x, center.y);
                    matrix.postRotate(transform.angle(event, center) - startAngle, center.x, center.y);
                } else if (mode == PINCH) {
                    float scale = transform.spacing(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, center.x, center.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifted finger ends the gesture, so after one of two fingers lifts, moves
                // change nothing until the next touch-down.
                mode = NONE;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
