/*
 * Shows the first-run clean hint layout and binds its three images. Touches on the activity go
 * through a GestureDetector whose listener acts on no gesture.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.base.BaseActivity;

/**
 * First-run hint screen for the clean screen. It is closed through the click listener on
 * mCleanKnow.
 */
public class CleanHintActivity extends BaseActivity {

    @BindView(R.id.clean_is_know)
    ImageView mCleanKnow;
    @BindView(R.id.clean_is_right)
    ImageView mCleanright;
    @BindView(R.id.clean_is_left)
    ImageView mCleanleft;

    private GestureDetector gestureDetector;
    private int hintStep = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_isfrist_activity);
        ButterKnife.bind(this);

        gestureDetector = new GestureDetector(new IgnoringGestureListener());

        // Both coordinates fall back to 0 when the launching intent carries no such extra.
        float actionX = getIntent().getFloatExtra("x", 0);
        float actionY = getIntent().getFloatExtra("y", 0);

        mCleanKnow.setOnClickListener(new HintCloseClickListener(this));


    }

    @Override
    public void initView() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's result unchanged; with IgnoringGestureListener that result is
        // false for the gestures it reports, so those touches count as unhandled.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Every callback that returns a value returns false and the void callbacks do nothing, so
     * gestures are detected but never consumed.
     */
    public class IgnoringGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                                float arg3) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                               float arg3) {
            return false;
        }
    }


}
