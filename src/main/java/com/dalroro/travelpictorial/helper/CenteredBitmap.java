package com.dalroro.travelpictorial.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Loads an image as a bitmap and draws the bitmap centered around a point on the screen.
 */
public class CenteredBitmap {
    private Bitmap bitmap;
    private Context context;
    private Rect bounds; // Stores the rectangle used to draw the image onto the screen

    /**
     * Creates a centered bitmap.
     *
     * @param context Context used to load resources
     */
    public CenteredBitmap(Context context) {
        this.context = context;
        bounds = new Rect();
    }

    /**
     * Loads the image from the resource into a bitmap.
     *
     * @param resource Drawable to convert to bitmap
     */
    public void loadResource(int resource) {
        // Must be called before drawAt, which dereferences the bitmap. decodeResource returns null
        // when the resource cannot be decoded.
        bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
    }

    /**
     * Draw this image centered at (x, y) on the canvas.
     * <br><br>
     * <code>
     * This is min(x,y)
     * +------------+
     * |            |
     * |  (x, y)    |
     * |            |
     * +------------+
     * max(x, y)
     * </code><br>
     *
     * @param canvas Display canvas to draw the bitmap to
     * @param x      Horizontal location
     * @param y      Vertical location
     */
    public void drawAt(Canvas canvas, float x, float y) {
        // getWidth()/2 is integer division, so a 101-pixel-wide bitmap gets 100-pixel bounds and
        // is scaled to fit them.
        bounds.left = (int) (x - bitmap.getWidth() / 2);
        bounds.right = (int) (x + bitmap.getWidth() / 2);
        bounds.top = (int) (y - bitmap.getHeight() / 2);
        bounds.bottom = (int) (y + bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, null, bounds, null);
    }

    /**
     * Tests if the first finger's x and y coordinates are inside the bounds of the drawn image.
     *
     * @param event Android touch event
     */
    public boolean contains(MotionEvent event) {
        // Uses the bounds from the last drawAt. Before any draw they are all 0, so only the point
        // (0,0) matches. Edges count as inside.
        int minx, maxx, miny, maxy;
        minx = bounds.left;
        maxx = bounds.right;
        miny = bounds.top;
        maxy = bounds.bottom;
        return event.getX(0) >= minx && event.getX(0) <= maxx
                && event.getY(0) >= miny && event.getY(0) <= maxy;
    }
}
