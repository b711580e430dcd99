package com.dalroro.travelpictorial;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * A {@link ImageView} that supports zooming and translation.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Per-step scale factors used by the double-tap zoom animation.
     */
    private static final float ZOOM_OUT_STEP = 0.93f;
    /**
     * Zoom-in step is 1.07 and zoom-out 0.93 per frame; going from scale 1 to 3 takes about 17
     * steps, since 1.07^17 is about 3.16.
     */
    private static final float ZOOM_IN_STEP = 1.07f;


    private Matrix matrix = new Matrix();
    /**
     * minScale and midScale are package-private because ZoomDoubleTapListener reads them to choose
     * a zoom target.
     */
    float minScale;
    float midScale;
    private float maxScale;

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;
    /**
     * Set by ZoomDoubleTapListener when an animation is posted and cleared by ZoomAnimator when it
     * finishes, so double taps cannot start overlapping animations.
     */
    boolean isAnimating;

    /**
     * Fitting happens only once, on the first global layout that has a drawable; a later image or
     * size change does not refit.
     */
    private boolean initialized;
    private boolean verticalTranslationEnabled;
    private boolean horizontalTranslationEnabled;

    // When using multiple fingers, lastFocus holds the center of the fingers
    private float lastFocusX;
    private float lastFocusY;
    private int lastPointerCount;

    // When finger/s move a certain threshold interpret it as dragging
    private int touchSlop;
    private boolean isDragging;


    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Required, since setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        verticalTranslationEnabled = true;
        horizontalTranslationEnabled = true;

        // Create our GestureDetector for detecting the double-tap action
        gestureDetector = new GestureDetector(context,
                new ZoomDoubleTapListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the observer does not keep calling
        // this view after it is detached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (!initialized) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            Drawable d = getDrawable();
            // Nothing to fit until an image is set
            if (d == null) {
                return;
            }
            int drawableWidth = d.getIntrinsicWidth();
            int drawableHeight = d.getIntrinsicHeight();

            // Calculate minimum zoom size which is the initial size of the
            // image before changing scale type. If the imagesize is greater
            // than the view then it must be zoomed out, if its less then
            // it needs to be zoomed in. Similarly if the image is larger or
            // smaller than the view in one direction only.
            float scale = 1f;
            // A dimension equal to the view's counts with the last branch, which fits the image.
            if (drawableWidth > viewWidth && drawableHeight < viewHeight) {
                scale = ((float) viewWidth) / drawableWidth; // zoom out
            }
            if (drawableWidth < viewWidth && drawableHeight > viewHeight) {
                scale = ((float) viewHeight) / drawableHeight; // zoom out
            }
            if ((drawableWidth >= viewWidth && drawableHeight >= viewHeight)
                    || (drawableWidth <= viewWidth && drawableHeight <= viewHeight)) {
                // Example: a 2000x1000 drawable in a 1000x800 view gives min(0.5, 0.8) = 0.5, so
                // the whole image fits.
                scale = Math.min(((float) viewWidth / drawableWidth), ((float) viewHeight / drawableHeight));
            }

            minScale = scale;        // default minimum value
            // Example: minScale 0.5 gives midScale 1.5 and maxScale 2.5.
            midScale = minScale * 3.f; // default medium value
            maxScale = minScale * 5.f; // default maximum value


            // Centralise the image
            int dx = (viewWidth / 2) - (drawableWidth / 2);
            int dy = (viewHeight / 2) - (drawableHeight / 2);
            // Translate first, then scale about the view centre, so the image centre stays on the
            // view centre. Integer halves can leave it up to a pixel off.
            matrix.postTranslate(dx, dy);
            matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);

            setImageMatrix(matrix);

            initialized = true;
        }
    }

    /**
     * Reads X scale only; this holds because every postScale in this class uses the same factor
     * for X and Y and nothing rotates the matrix.
     */
    float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null)
            return true;

        // Scales only when the gesture moves away from the limit that is already reached, so
        // pinching past max or min does nothing.
        if ((scale < maxScale && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {

            // Clamps the factor so the result lands exactly on the limit; e.g. scale 2.4, max 2.5,
            // factor 1.1 becomes 2.5 / 2.4.
            if (scale * scaleFactor > maxScale) {
                scaleFactor = maxScale / scale;
            }
            if (scale * scaleFactor < minScale) {
                scaleFactor = minScale / scale;
            }
            matrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            // Scaling about the fingers can open gaps at the edges, so the image is refitted
            // before the matrix is applied.
            keepImageInBounds();
            setImageMatrix(matrix);
        }

        // True: the detector takes this span as the base of the next factor, so each factor is
        // the step since the last call.
        return true;
    }

    /**
     * Moves the image so that it leaves no gap at the view edges, and centres
     * it in any direction in which it is smaller than the view.
     */
    private void keepImageInBounds() {
        // Per axis, an image at least as large as the view loses any gap on one edge; a smaller
        // image is centred instead.
        RectF rect = getMatrixRectf();
        float deltaX = 0, deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (rect.width() >= viewWidth) { // image is wider than view
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        if (rect.height() >= viewHeight) { // image is taller than view
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        // If the image view is smaller than the view in a certain direction
        // then center it in that direction.
        if (rect.width() < viewWidth) {
            // Moves the image centre to the view centre; e.g. view 1000, rect 200..600 gives 500 -
            // 600 + 200 = 100, so the image moves to 300..700.
            deltaX = viewWidth / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight / 2f - rect.bottom + rect.height() / 2f;
        }


        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Snaps back edge gaps only on axes where dragging is enabled; a locked axis keeps the
     * position keepImageInBounds gave it. If both edges show a gap, the right or bottom one wins.
     */
    private void limitTranslation() {
        RectF rect = getMatrixRectf();
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (rect.left > 0 && horizontalTranslationEnabled) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth && horizontalTranslationEnabled) {
            deltaX = viewWidth - rect.right;
        }
        if (rect.top > 0 && verticalTranslationEnabled) {
            deltaY = -rect.top;
        }
        if (rect.bottom < viewHeight && verticalTranslationEnabled) {
            deltaY = viewHeight - rect.bottom;
        }

        matrix.postTranslate(deltaX, deltaY);
    }


    /**
     * Retrieves the current Matrix and generates the mapped matrix rectangle
     *
     * @return the Matrix RectF
     */
    private RectF getMatrixRectf() {
        Drawable d = getDrawable();
        // With no drawable, this returns an empty rect at the origin.
        RectF rect = new RectF();

        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Must return true, or the detector never delivers onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Steps the scale by a fixed factor every 15 ms until it reaches or passes the target, then
     * corrects to the exact target.
     */
    class ZoomAnimator implements Runnable {
        private final float zoomInFactor = ZOOM_IN_STEP;
        private final float zoomOutFactor = ZOOM_OUT_STEP;
        private float targetScale;
        private float focusX;
        private float focusY;
        private float scaleStep;

        public ZoomAnimator(float scale, float focusX, float focusY) {
            this.targetScale = scale;
            this.focusX = focusX;
            this.focusY = focusY;

            if (getScale() < scale) {
                scaleStep = zoomInFactor;
            }
            if (getScale() > scale) {
                scaleStep = zoomOutFactor;
            }
        }

        @Override
        public void run() {
            // Scale
            matrix.postScale(scaleStep, scaleStep, focusX, focusY);
            keepImageInBounds();
            setImageMatrix(matrix);

            float currentScale = getScale();

            // Check if we need to scale again
            if ((currentScale < targetScale && scaleStep > 1.0f)
                    || (currentScale > targetScale && scaleStep < 1.0f)) {

                // Delay before running again
                postDelayed(this, 15);

            } else {
                // Adjust the scale if it has over done it
                matrix.postScale(targetScale / currentScale, targetScale
                        / currentScale, focusX, focusY);
                keepImageInBounds();
                setImageMatrix(matrix);

                // Cleared only here, so another double tap is ignored until this animation ends.
                isAnimating = false;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Detector checks for double tap
        if (gestureDetector.onTouchEvent(event)) {
            // Double tap scale has been started
            // Skip any further touch checks
            return true;
        }

        // Fed every event, including during drags, so a pinch can start at any time.
        scaleDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Focus is the average of all pointers, so dragging with two fingers moves the image by
        // the midpoint.
        x /= pointerCount;
        y /= pointerCount;

        // When a finger is added or lifted the midpoint jumps, so the focus is re-based and the
        // drag must pass touch slop again.
        if (lastPointerCount != pointerCount) {
            isDragging = false;
            lastFocusX  = x;
            lastFocusY  = y;
        }

        lastPointerCount = pointerCount;

        RectF rect = getMatrixRectf();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hold parent view from receiving touch events while this view
                // is being manipulated
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = x - lastFocusX, dy = y - lastFocusY;

                if (!isDragging) {
                    // Use 'Pythagoras' to see if drag length is larger than
                    // touch slop
                    isDragging = isPastTouchSlop(dx, dy);
                }

                if (getDrawable() != null && isDragging) {

                    // Check fit to constrain scrolling in holding direction

                    // When the image is held by scrolling then disable
                    // dragging in view dependant on the image to view edge fit.

                    // If the image fits on the view then dont allow dragging
                    // else allow.
                    if (rect.width() < getWidth()) {
                        // Dragging is locked on an axis where the image is smaller than the view,
                        // so a centred image does not move along it.
                        horizontalTranslationEnabled = false;
                        dx = 0;
                    } else {
                        horizontalTranslationEnabled = true;
                    }
                    if (rect.height() < getHeight()) {
                        verticalTranslationEnabled = false;
                        dy = 0;
                    } else {
                        verticalTranslationEnabled = true;
                    }

                    matrix.postTranslate(dx, dy);
                    limitTranslation();

                    setImageMatrix(matrix);
                }

                // Until the drag passes touch slop, the focus stays where it started, so slow moves add up.
                if (isDragging) {
                    lastFocusX = x;
                    lastFocusY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets so the first event of the next gesture re-bases the focus.
                lastPointerCount = 0;

                // Pointer has been lifted
                // Allow parent view to receive touch events again
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Always consumes the event, so no other touch handling on this view runs.
        return true;
    }

    /**
     * Detect if the input vector crosses the minimum distance for touch slop.
     */
    private boolean isPastTouchSlop(float dx, float dy) {
        // Euclidean drag length; e.g. dx 6 and dy 8 give 10, which counts as a drag only if
        // touchSlop is below 10.
        return Math.sqrt((dx * dx) + (dy * dy)) > touchSlop;
    }
}
