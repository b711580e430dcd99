package com.dalroro.travelpictorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalroro.travelpictorial.utils.DragScaleCircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/**
 * The image views that no screen uses yet, on the default 320 x 470 px screen (mdpi): events go
 * straight to each view, so raw and local coordinates agree at the start of a gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long time = 1000;

    /** One event with a pointer for each x, y pair; a pointer action acts on the last pointer. */
    private void send(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        time += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, count, ids, at, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** One finger: down at the first point, moves through the others, up at the last. */
    private void drag(View view, float... xy) {
        send(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            send(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        send(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private static Rect bounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void dragScaleViewMovesOnAShortScreen() {
        DragScaleView view = new DragScaleView(context);
        view.layout(0, 0, 100, 100);
        drag(view, 50, 50, 100, 60);
        assertEquals(new Rect(50, 10, 150, 110), bounds(view));
    }

    @Test
    public void dragScaleViewCornerStopsAtTheMinimumSize() {
        DragScaleView view = new DragScaleView(context);
        view.layout(10, 10, 310, 310);
        // The bottom-right corner in by 50 shrinks the view by 25 a side; past the centre, nothing.
        drag(view, 290, 290, 240, 240, 0, 0);
        assertEquals(new Rect(35, 35, 285, 285), bounds(view));
        view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void gestureImageDragsDownToTheScreenHeight() {
        GestureImageView image = new GestureImageView(context, null);
        image.layout(0, 100, 100, 200);
        drag(image, 50, 150, 50, 400);
        assertEquals(new Rect(0, 350, 100, 450), bounds(image));
    }

    @Test
    public void zoomImagePinchesByTheFingersAndASlowDragPans() {
        ZoomImageView zoom = new ZoomImageView(context);
        new FrameLayout(context).addView(zoom);
        zoom.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        zoom.layout(0, 0, 400, 400);
        zoom.onGlobalLayout();
        send(zoom, MotionEvent.ACTION_DOWN, 100, 200);
        send(zoom, MotionEvent.ACTION_POINTER_DOWN, 100, 200, 300, 200);
        send(zoom, MotionEvent.ACTION_MOVE, 50, 200, 350, 200);
        send(zoom, MotionEvent.ACTION_MOVE, 35, 200, 365, 200);
        send(zoom, MotionEvent.ACTION_MOVE, 20, 200, 380, 200);
        send(zoom, MotionEvent.ACTION_MOVE, 5, 200, 395, 200);
        send(zoom, MotionEvent.ACTION_POINTER_UP, 5, 200, 395, 200);
        send(zoom, MotionEvent.ACTION_UP, 5, 200);
        // The detector starts at the first move, a 300 px span, which ends at 390.
        assertEquals(1.3f, zoom.getScale(), 1e-3);
        float left = values(zoom.getImageMatrix())[Matrix.MTRANS_X];

        // A slow drag, 2 px an event, 40 px in all.
        float[] slow = new float[42];
        for (int i = 0; i < slow.length; i += 2) {
            slow[i] = 150 + i;
            slow[i + 1] = 150;
        }
        drag(zoom, slow);
        assertEquals(left + 40, values(zoom.getImageMatrix())[Matrix.MTRANS_X], 1e-3);
    }

    @Test
    public void circleViewFromXmlDrawsAndTakesMovesWithinBounds() throws Exception {
        DragScaleCircleView circle = new DragScaleCircleView(context, Robolectric.buildAttributeSet().build());
        circle.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        Field field = DragScaleCircleView.class.getDeclaredField("currentMatrix");
        field.setAccessible(true);
        Matrix matrix = (Matrix) field.get(circle);

        // The 24 px image pinched tenfold about (7, 7) spans -63..177, inside the screen's middle third.
        send(circle, MotionEvent.ACTION_DOWN, 2, 2);
        send(circle, MotionEvent.ACTION_POINTER_DOWN, 2, 2, 12, 12);
        send(circle, MotionEvent.ACTION_MOVE, 2, 2, 102, 102);
        send(circle, MotionEvent.ACTION_POINTER_UP, 2, 2, 102, 102);
        send(circle, MotionEvent.ACTION_UP, 2, 2);
        assertEquals(10f, values(matrix)[Matrix.MSCALE_X], 1e-3);
        drag(circle, 50, 50, 60, 60);
        assertEquals(-53f, values(matrix)[Matrix.MTRANS_X], 1e-3);
        assertEquals(-53f, values(matrix)[Matrix.MTRANS_Y], 1e-3);
    }
}
