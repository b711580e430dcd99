/*
 * Draws a round press button of three concentric discs, plus a clockwise progress arc while
 * showProgress is set. A touch-down posts a delayed MESSAGE_LONG_PRESS to longPressHandler. On
 * release, the press length and the play time of progressAnimator choose between a click,
 * onLongPressEnd and onRelease, and animateRestore tweens the radii back to their rest values.
 * startProgress runs progressAnimator from 0 to 360 over durationSeconds.
 */
package com.dalroro.travelpictorial.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalroro.travelpictorial.R;

public class CircleButtonView extends View {

    private Paint borderPaint;
    private Paint accentPaint;
    private Paint fillPaint;
    private Paint progressPaint;

    /**
     * The what code of the delayed long-press message, also used to remove it.
     */
    static final int MESSAGE_LONG_PRESS = 1;

    private int viewHeight, viewWidth;
    /**
     * In milliseconds; it is both the delay before the long-press message and the click threshold.
     */
    private long longPressDelay = 50;
    private int durationSeconds = 5;
    private int actionType = 1;
    private float strokeWidth = 18;
    private int arcColor;

    /**
     * Arc length in degrees from 12 o'clock. These package-private fields can be read and written
     * by other classes in this package.
     */
    float sweepAngle;
    boolean showProgress;
    boolean pressed;
    /**
     * When true, a release after a long press calls neither onLongPressEnd nor onRelease.
     */
    boolean locked;
    float outerRadius;
    float outerRestRadius;
    float accentRadius;
    float accentRestRadius;
    float fillRadius;
    float fillRestRadius;
    private long pressStartTime;
    private long pressEndTime;

    private Context context;
    private ValueAnimator progressAnimator;

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CircleButtonView(Context context) {
        super(context);
        init(context, null);
    }


    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        this.context = context;

        // custom attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButtonView);
        // These defaults replace the field initializers: action 0, 10 seconds, 12 px stroke.
        actionType = a.getInt(R.styleable.CircleButtonView_cbv_actionType, 0);
        durationSeconds = a.getInt(R.styleable.CircleButtonView_cbv_duration, 10);
        strokeWidth = a.getDimension(R.styleable.CircleButtonView_cbv_strokeWidth,12);
        arcColor = a.getColor(R.styleable.CircleButtonView_cbv_progressColor, Color.parseColor("#6ABF66"));
        a.recycle();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(Color.parseColor("#000000"));
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(Color.parseColor("#FF5D8A"));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(arcColor);


        progressAnimator = ValueAnimator.ofFloat(0, 360);
        // The duration is fixed here from durationSeconds, so 10 s gives 10000 ms; later changes
        // to the field do not reach the animator.
        progressAnimator.setDuration(durationSeconds * 1000);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The radii come from the width only. A 400 px wide view gives an outer radius of 150 and
        // 127.5 for the other three; viewWidth / 2 is integer division, so 401 px gives the same.
        outerRadius = outerRestRadius = viewWidth / 2 * 0.75f;
        fillRadius = fillRestRadius = accentRadius = accentRestRadius = outerRadius * 0.85f;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * function: 依次绘制大圈+内圈+外圈实心
         * outerRadius, accentRadius, fillRadius为三个圆的半径
         */
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, borderPaint);
        // After onMeasure the fill and accent discs share one radius, so the accent, drawn last,
        // covers the fill.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, fillRadius, fillPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, accentRadius, accentPaint);

        if (showProgress) {
            drawProgressArc(canvas);
        }
    }

    /**
     * 画进度圆弧
     *
     * @param canvas 画布
     */
    private void drawProgressArc(Canvas canvas) {
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The rectangle is inset by half the stroke so that the stroke's outer edge lies on
        // outerRadius: radius 150 with stroke 12 draws the arc at 144. Start angle -90 places it
        // at 12 o'clock, sweeping clockwise.
        canvas.drawArc(new RectF(viewWidth / 2 - (outerRadius - strokeWidth / 2.0f), viewHeight / 2 - (outerRadius - strokeWidth / 2.0f),
                viewWidth / 2 + (outerRadius - strokeWidth / 2.0f), viewHeight / 2 + (outerRadius - strokeWidth / 2.0f)), -90, sweepAngle, false, progressPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so only single-pointer DOWN, UP and CANCEL are handled here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 按下之后延时发送长按消息
                 */
                pressed = true;
                pressStartTime = System.currentTimeMillis();
                // Message.obtain takes a message from the shared pool instead of allocating one
                // per press.
                Message message = Message.obtain();
                message.what = MESSAGE_LONG_PRESS;
                longPressHandler.sendMessageDelayed(message, longPressDelay);
                Log.e("circle_debug", "pro time" +progressAnimator.getCurrentPlayTime() / 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                showProgress = false;
                pressEndTime = System.currentTimeMillis();
                // A release within longPressDelay (50 ms) counts as a click and drops the pending
                // long-press message; a cancel (a parent took the gesture) only drops it.
                if (pressEndTime - pressStartTime < longPressDelay) {
                    longPressHandler.removeMessages(MESSAGE_LONG_PRESS);
                    if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        clickListener.onClick();
                    }
                } else {
                    // Reached for any press held at least longPressDelay.
                    animateRestore(outerRadius, outerRestRadius, accentRadius, accentRestRadius, fillRadius, fillRestRadius);
                    // getCurrentPlayTime() / 1000 is long division, so this passes below 2000 ms
                    // of play: 1900 ms gives 1 and ends the long press with actionType, while 2500
                    // ms gives 2 and reports a plain release.
                    if (progressAnimator != null && progressAnimator.getCurrentPlayTime() / 1000 < 1.1 && !locked) {
                        Log.e("circle_debug","pro time" +progressAnimator.getCurrentPlayTime() / 1000);
                        if (longClickListener != null) {
                            longClickListener.onLongPressEnd(actionType);
                        }
                        progressAnimator.cancel();
                    } else {
                        if (longClickListener != null && !locked) {
                            longClickListener.onRelease();
                        }
                    }

                }
                break;

        }
        // Returning true claims the whole gesture; super.onTouchEvent is never called, so View's
        // own click handling does not run.
        return true;
    }

    // 处理延时发送的长按消息
    @SuppressLint("HandlerLeak")
    private Handler longPressHandler = new LongPressHandler(this);

    /**
     * 为点击长按以后恢复大小变量
     * 对半径进行赋值
     *
     * @param outerStart  外面空心圆半径初值
     * @param outerEnd    外面空心圆半径末值
     * @param accentStart 内部实心圆半径初值
     * @param accentEnd   内部实心圆半径末值
     * @param fillStart   外部实心圆半径初值
     * @param fillEnd     外部实心圆半径末值
     */
    final void animateRestore(float outerStart, float outerEnd, float accentStart, float accentEnd, float fillStart, float fillEnd) {

        // Three 250 ms tweens for fill, outer and accent start together, and each update listener
        // gets this view.
        ValueAnimator fillAnimator = ValueAnimator.ofFloat(fillStart, fillEnd);
        fillAnimator.setDuration(250);
        fillAnimator.addUpdateListener(new FillRadiusListener(this));

        ValueAnimator outerAnimator = ValueAnimator.ofFloat(outerStart, outerEnd);
        outerAnimator.setDuration(250);
        outerAnimator.addUpdateListener(new OuterRadiusListener(this));

        ValueAnimator accentAnimator = ValueAnimator.ofFloat(accentStart, accentEnd);
        accentAnimator.setDuration(250);
        accentAnimator.addUpdateListener(new AccentRadiusListener(this));

        fillAnimator.start();
        outerAnimator.start();
        accentAnimator.start();
        // Only the accent tween gets an end listener. It is added after start and still fires when
        // that tween ends, together with the other two since all run 250 ms.
        accentAnimator.addListener(new RestoreEndListener(this));
    }

    /**
     * 开始进度动画，并添加更新与结束监听
     */
    public void startProgress() {
        // An earlier press's listeners go first, so each callback fires once.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.start();
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressEndListener(this));
    }

    /**
     * A separate type from View.OnLongClickListener; the setter below overloads View's method
     * rather than overriding it.
     */
    public LongClickListener longClickListener;

    public void setOnLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }



    public interface LongClickListener {

        public void onLongPress();
        public void onRelease();
        /**
         * Receives the value read from the cbv_actionType attribute.
         */
        public void onLongPressEnd(int actionType);


    }

    public ClickListener clickListener;

    /**
     * This also overloads View's setter; onClick fires only from the quick-release path in
     * onTouchEvent.
     */
    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        public void onClick();
    }
}
