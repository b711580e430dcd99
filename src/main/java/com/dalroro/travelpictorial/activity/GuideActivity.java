/*
 * Shows a one-time guide overlay. onCreate reads the x and y float extras, defaulting to 0, and
 * posts SharePositionTask on ivShare so it runs once the view is attached. Touches that reach the
 * activity go to a GestureDetector, and the first single tap records in AppPreferences that the
 * guide has been seen and closes the screen.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.helper.AppPreferences;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.icon_share)
    LinearLayout iconShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_slide)
    ImageView ivSlide;

    @BindView(R.id.iv_screen)
    ImageView ivScreen;

    private GestureDetector gestureDetector;
    private int tapCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // The detector passes its callbacks to the inner GestureListener, which can reach tapCount
        // and the activity.
        gestureDetector = new GestureDetector(new GestureListener());

        float x = getIntent().getFloatExtra("x", 0f);
        float y = getIntent().getFloatExtra("y", 0f);

        // post queues the task on the UI thread for after the view is attached, when layout has
        // had a chance to run.
        ivShare.post(new SharePositionTask(this, x, y));
    }

    /**
     * 触屏事件传递给手势处理器
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no child view consumed arrive here.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 自定义手势处理类
     */
    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * tapCount makes the preference write and finish happen on the first tap only, even if
         * more taps arrive before the activity closes.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (tapCount == 0) {
                AppPreferences.getInstance(GuideActivity.this).setGuideFirst(false);
                GuideActivity.this.finish();
            }
            tapCount++;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }


    }

    @Override
    public void initView() {

    }
}
