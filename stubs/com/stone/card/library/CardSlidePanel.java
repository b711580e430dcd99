// Replacement for the card-slide library's CardSlidePanel (com.stone.card.library):
// stacks the adapter's cards; dragging or flinging the top card past a threshold throws it out to the
// left (type 0) or right (type 1), otherwise it springs back.
package com.stone.card.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CardSlidePanel extends ViewGroup {

    /** Callbacks of the panel. */
    public interface CardSwitchListener {
        /** The card at index is on top. */
        void onShow(int index);

        /** The card at index was thrown out; type 0 left, 1 right. */
        void onCardVanish(int index, int type);

        /** The top card moved. */
        void onCardMove(View view, int index, int top, int left);

        /** The top card was released. */
        void onCardRelease(View view);

        /** view was bound to the card at index. */
        void onCardBind(int index, View view);
    }

    private static final int VIEW_COUNT = 4;
    private static final float STACK_SCALE = 0.04f;

    private CardAdapter adapter;
    private CardSwitchListener listener;
    private int showIndex;
    private final int touchSlop;
    private final int minFling;
    private final float stackOffset;
    private VelocityTracker velocityTracker;
    private float downX, downY;
    private boolean canDrag, dragging, animating;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity() * 8;
        stackOffset = 12 * getResources().getDisplayMetrics().density;
    }

    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        adapter.panel = this;
        rebuild();
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
    }

    /** Drops all cards and stacks them again from index 0. */
    void rebuild() {
        removeAllViews();
        showIndex = 0;
        animating = false;
        int count = Math.min(VIEW_COUNT, adapter.getCount());
        for (int i = count - 1; i >= 0; i--) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            bindCard(card, i);
            addView(card);
        }
        arrange();
        if (count > 0) {
            listener.onShow(showIndex);
        }
    }

    private void bindCard(View card, int index) {
        adapter.bindView(card, index);
        listener.onCardBind(index, card);
    }

    /** Lower cards sit a little lower and smaller than the one above them. */
    private void arrange() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View card = getChildAt(i);
            int depth = n - 1 - i;
            card.setTranslationX(0);
            card.setTranslationY(depth * stackOffset);
            card.setScaleX(1 - depth * STACK_SCALE);
            card.setScaleY(1 - depth * STACK_SCALE);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int left = (getWidth() - card.getMeasuredWidth()) / 2;
            int top = getPaddingTop();
            card.layout(left, top, left + card.getMeasuredWidth(), top + card.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
            return false;
        }
        trackVelocity(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canDrag && !dragging
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return canDrag;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (canDrag) {
                    dragging = true;
                    top.setTranslationX(ev.getX() - downX);
                    top.setTranslationY(ev.getY() - downY);
                    listener.onCardMove(top, showIndex, (int) top.getY(), (int) top.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackVelocity(ev);
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    release(top, velocityTracker.getXVelocity());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                canDrag = false;
                dragging = false;
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        View top = topCard();
        canDrag = !animating && top != null && adapter.obtainDraggableArea(top).contains((int) downX, (int) downY);
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    /** Throws the card out past a quarter of the width or on a fling that way; else springs it back. */
    private void release(final View card, float xVelocity) {
        listener.onCardRelease(card);
        float dx = card.getTranslationX();
        boolean out = Math.abs(dx) > getWidth() / 4
                || (Math.abs(xVelocity) > minFling && Math.signum(xVelocity) == Math.signum(dx));
        animating = true;
        if (!out) {
            card.animate().translationX(0).translationY(0).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            card.animate().setListener(null);
                            animating = false;
                        }
                    });
            return;
        }
        final int type = dx < 0 ? 0 : 1;
        card.animate().translationX(type == 0 ? -getWidth() : getWidth()).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.animate().setListener(null);
                        vanish(card, type);
                    }
                });
    }

    /** Reports the thrown card, then reuses its view for the next card at the bottom of the stack. */
    private void vanish(View card, int type) {
        removeView(card);
        int index = showIndex;
        listener.onCardVanish(index, type);
        showIndex++;
        int next = showIndex + getChildCount();
        if (next < adapter.getCount()) {
            bindCard(card, next);
            addView(card, 0);
        }
        arrange();
        animating = false;
        if (showIndex < adapter.getCount()) {
            listener.onShow(showIndex);
        }
    }
}
