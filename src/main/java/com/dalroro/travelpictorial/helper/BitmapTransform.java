package com.dalroro.travelpictorial.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Contains the image being edited and can perform various transforms.
 */
public class BitmapTransform {
    private Bitmap bitmap;
    private Matrix matrix;

    /**
     * Creates a bitmap transform for the given image.
     *
     * @param bitmap Image to transform
     */
    public BitmapTransform(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix = new Matrix();
    }

    /**
     * Draws the bitmap onto the canvas through the transform matrix.
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Returns the point representing the middle of two fingers on the display.
     *
     * @param event Android touch event
     */
    public PointF midpoint(MotionEvent event) {
        // Needs at least two pointers; getX(1) throws when only one finger is down.
        PointF point = new PointF();
        point.set(
                (event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
        return point;
    }

    /**
     * Calculates the point at the mapped center of the bitmap from its corner points
     * mapped through the given matrix.
     *
     * @param matrix Matrix to map the bitmap's corners with
     */
    public PointF mappedCenter(Matrix matrix) {
        PointF point = new PointF();
        float[] corners = BitmapCorners.getMappedCorners(
                bitmap,
                matrix);
        // Takes x from entries 0 and 2 and y from entries 3 and 7 of the mapped-corner array, so
        // it depends on the order BitmapCorners returns.
        point.set(
                ((corners[0] + corners[2]) / 2),
                ((corners[3] + corners[7]) / 2));
        return point;
    }

    /**
     * Calculates the angle in degrees from a point to the first finger's position.
     *
     * @param event Android touch event
     * @param to    Reference point
     */
    public float angle(MotionEvent event, PointF to) {
        // Result is in -180..180 degrees. Screen y grows downward, so a finger straight below the
        // point gives 90.
        return (float) Math.toDegrees(Math.atan2(
                event.getY(0) - to.y,
                event.getX(0) - to.x));
    }

    /**
     * Calculates the amount of space between two fingers on the display.
     *
     * @param event Android touch event
     */
    public float spacing(MotionEvent event) {
        // Also needs two pointers. Example: fingers at (0,0) and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculates the distance from a point to a finger's position.
     *
     * @param event Android touch event
     * @param to    Reference point
     */
    public float distance(MotionEvent event, PointF to) {
        float x = event.getX(0) - to.x;
        float y = event.getY(0) - to.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Gets the rectangle created by the points in the bitmap passed through the transform.
     */
    public RectF getMappedRect() {
        // Returns the axis-aligned bounds of the transformed bitmap, so a rotated image yields a
        // larger box. With no bitmap it is a zero-size rect at the mapped origin.
        RectF temp = new RectF();
        matrix.mapRect(
                temp,
                new RectF(0, 0,
                        getBitmapWidth(),
                        getBitmapHeight()));
        return temp;
    }

    // Getter methods
    public int getBitmapWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getBitmapHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * Returns the live matrix; changes made through it show up in the next draw.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
