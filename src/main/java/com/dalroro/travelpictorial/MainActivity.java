/*
 * Shows a home screen with today's date and a calendar entry (title, destination, colour and
 * background) that the presenter loads; if loading fails, it uses values saved earlier in
 * AppPreferences. Touches that no view consumes go to a GestureDetector. A single tap fades the
 * date and calendar texts out or back in, and a long vertical drag hides or shows the camera
 * button, the share button and the bottom menu with scale animations. Pressing the camera button
 * starts a Rebound spring bounce, and releasing it plays a circular reveal on API 21 and up or
 * opens CameraActivity directly. presenter is set in initView, which must run before onCreate
 * calls loadCalendar.
 */
package com.dalroro.travelpictorial;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.dalroro.travelpictorial.activity.CameraActivity;
import com.dalroro.travelpictorial.activity.CleanActivity;
import com.dalroro.travelpictorial.activity.EditMainTextActivity;
import com.dalroro.travelpictorial.activity.PhotoSelectorActivity;
import com.dalroro.travelpictorial.base.ShareBaseActivity;
import com.dalroro.travelpictorial.contract.home.HomeContract.CalendarPresenter;
import com.dalroro.travelpictorial.contract.home.HomeContract.CalendarView;
import com.dalroro.travelpictorial.data.HomeCalender;
import com.dalroro.travelpictorial.helper.AppPreferences;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.helper.ImageLoader;
import com.dalroro.travelpictorial.home.HomeCalendarPresenter;

import java.util.Calendar;
import java.util.Date;

public class MainActivity extends ShareBaseActivity implements View.OnTouchListener, CalendarView {

    private static final String TAG = "MainActivitytrip";
    String calendarImageFile = "calerder.jpg";

    /**
     * 0 while the date and calendar texts are shown, 1 after a single tap has faded them out; each
     * tap flips it and passes the new value to fadeTexts.
     */
    private int toggleState = 0;
    private GestureDetector gestureDetector;
    /**
     * Request code checked in onRequestPermissionsResult; only a result carrying this code can
     * open the camera from there.
     */
    static final int REQUEST_CODE = 9999;

    @BindView(R.id.image_bg)ImageView bgImageView;
    @BindView(R.id.parent) CoordinatorLayout parent;
    @BindView(R.id.tv_day)TextView mDayTextview;
    @BindView(R.id.tv_month_week)TextView mMonthWeekTextView;
    @BindView(R.id.tv_content)TextView tvContent;
    @BindView(R.id.tv_location)TextView tvLocation;

    @BindView(R.id.rlmain_img_share)RelativeLayout mRlImgShare;
    @BindView(R.id.button_camera)ImageButton mCameraBtn;

    @BindView(R.id.main_img_share) ImageView mImgShare;
    @BindView(R.id.main_bottom_menu)LinearLayout mBottomMenu;
    @BindView(R.id.scrim) View scrim;

    /**
     * dayOfMonth and monthWeekText are filled in onCreate; title and destination come from
     * onCalendarLoaded or from the stored fallback in onCalendarLoadFailed.
     */
    String title, monthWeekText, dayOfMonth, destination;
    String screenshotPath;
    /**
     * Set only by onCalendarLoaded, and only while the activity is not destroyed; the stored-value
     * fallback leaves it unchanged.
     */
    private String bgUrl;
    /**
     * Colour string exactly as received, for example "#FF8800", kept next to the parsed int that
     * colours the texts.
     */
    private String themeColor;
    Dialog dialog;

    CalendarPresenter presenter;

    /**
     * Pip, paster and clean each log a tracking event and then open their screen; the share button
     * logs an event and then hides the controls before the screenshot step.
     */
    @OnClick({R.id.rl_main_clean,R.id.rl_main_pip,R.id.rlmain_img_share,R.id.rl_main_paster,R.id.rl_share_friend,R.id.rl_share_book})
    public void share(View view){
        switch (view.getId()){
            case R.id.rl_main_pip:
                EventTracker.trackEvent(getApplicationContext(),"main_Pip");
                // Pip and paster open the same photo picker; only the string tag tells the two
                // flows apart.
                PhotoSelectorActivity.start(this,"Homepip");
                break;
            case R.id.rl_main_paster:
                EventTracker.trackEvent(getApplicationContext(),"main_Paster");
                PhotoSelectorActivity.start(this,"Homepaster");
                break;
            case R.id.rlmain_img_share:
                EventTracker.trackEvent(getApplicationContext(),"main_share");
                hideShareUi();
                break;
            case R.id.rl_main_clean:
                EventTracker.trackEvent(getApplicationContext(),"main_clean");
                CleanActivity.startCleanActivity(this);
                break;
            case R.id.scrim:
                EditMainTextActivity.start(this, dayOfMonth, monthWeekText, title, destination, bgUrl, themeColor);
                break;
        }
    }

    /**
     * Receives the activity's unconsumed touches through gestureDetector; only single taps and
     * vertical drags change anything, and every callback returns false.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {

        /**
         * Tracks whether the camera button, share button and menu are shown; it starts true
         * because they start visible.
         */
        private boolean menuVisible = true;

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (toggleState == 0) {
                toggleState = 1;
                fadeTexts(1);
            } else {
                toggleState = 0;
                fadeTexts(0);
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Positive when the finger has moved up from where the drag began, negative when it
            // moved down; it is measured from the drag's first touch, not from the last step.
            float distance = e1.getY() - e2.getY();
            // onScroll fires many times during one drag, so once a state is reached, further
            // movement in the same direction returns here instead of restarting the animation:
            // while shown, only downward drags continue, and while hidden, only upward ones.
            if (menuVisible ? distance > 0 : distance < 0) {
                return false;
            }

            // Needs more than 100 px of travel; for example, a 60 px drag down changes nothing,
            // while a 150 px drag down (distance -150) hides the controls.
            if (distance < -100) {
                scaleButtons(true);
                menuVisible = false;
                // Scale animations move only the drawing, so shrunk views would still take taps;
                // the clickable flags are switched by hand to match.
                mCameraBtn.setClickable(false);
                mBottomMenu.setClickable(false);
                mRlImgShare.setClickable(false);
            } else if (distance > 100) { // 显示
                scaleButtons(false);
                menuVisible = true;
                mCameraBtn.setClickable(true);
                mBottomMenu.setClickable(true);
                mRlImgShare.setClickable(true);
            }
            // The menu's items take taps themselves, so they follow the menu.
            for (int i = 0; i < mBottomMenu.getChildCount(); i++) {
                mBottomMenu.getChildAt(i).setClickable(menuVisible);
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees only touches that no view in the window consumed; it is created in
        // onCreate.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        presenter.loadCalendar();
        gestureDetector = new GestureDetector(new GestureListener());
        // Date.toString has the fixed English form "EEE MMM dd HH:mm:ss zzz yyyy", so after
        // splitting on spaces, index 0 is the weekday, 1 the month and 2 the day of month.
        String todayString = new Date().toString();

        String dateTemp[] = todayString.split(" ");

        // The day keeps its zero padding, for example "05".
        String day = dateTemp[2];
        mDayTextview.setText(day);
        dayOfMonth = day;

        String week = dateTemp[0];
        week = week.toLowerCase();

        String month = dateTemp[1];
        month = month.toUpperCase();

        // For example, weekday "Tue" and month "Mar" give "MAR.  TUESDAY", with two spaces after
        // the dot; an unmatched weekday would leave just "MAR.  ".
        String monthWeek = month + "." + "  " + getFullWeekdayName(week).toUpperCase();
        mMonthWeekTextView.setText(monthWeek);
        monthWeekText = monthWeek;

        initShareView();

        setupSpring();

        // The Handler is bound to the main thread's looper, so the runnable runs there one second
        // after onCreate.
        new Handler().postDelayed(new DelayedShowRunnable(this), 1000);

        // Posted to the menu view so the guide starts on the UI thread after onCreate has
        // returned, and only when isGuideFirst returns true.
        if (AppPreferences.getInstance(this).isGuideFirst()) {
            mBottomMenu.post(new StartGuideRunnable(this));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void slideShareButton() {

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -30);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(false);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        mRlImgShare.startAnimation(translateAnimation);
        new Handler().postDelayed(new CameraBtnAnimRunnable(this), 250);
    }

    private void initShareView() {

    }

    private Spring spring;
    private void setupSpring() {
        SpringSystem springSystem = SpringSystem.create();

        spring = springSystem.createSpring();
        // Origami tension 100 with friction 1 damps very little, so the button swings many times
        // before it settles.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        spring.addListener(new CameraBtnSpringListener(this));

        // Only the camera button sends touches to onTouch, which returns false so the button's own
        // touch handling still runs.
        mCameraBtn.setOnTouchListener(this);
    }

    /**
     * Expects the lowercase three-letter weekday taken from Date.toString; any other input gives
     * an empty string.
     */
    private String getFullWeekdayName(String dayOfWeek) {
        String weekDay = "";

        switch (dayOfWeek) {
            case "mon":
                weekDay = "Monday";
                break;
            case "tue":
                weekDay = "Tuesday";
                break;
            case "wed":
                weekDay = "Wednesday";
                break;
            case "thu":
                weekDay = "Thursday";
                break;
            case "fri":
                weekDay = "Friday";
                break;
            case "sat":
                weekDay = "Saturday";
                break;
            case "sun":
                weekDay = "Sunday";
                break;
            default:break;

        }
        return  weekDay;
    }

    private void hideShareUi() {

        mRlImgShare.setClickable(false);//防止在截图时重复点击
        // A parent still draws a GONE child that keeps a fillAfter animation from scaleButtons.
        mBottomMenu.clearAnimation();
        mRlImgShare.clearAnimation();
        mCameraBtn.clearAnimation();
        mBottomMenu.setVisibility(View.GONE);
        mRlImgShare.setVisibility(View.GONE);
        mCameraBtn.setVisibility(View.GONE);

        // Posted one second after the controls were set GONE, so it runs after they have been
        // taken off screen.
        mRlImgShare.postDelayed(new ShareScreenshotRunnable(this), 1000);
    }

    public Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(v.getDrawingCache(true));
    }

    private String getChineseWeekday(Calendar calendar) {
        String weekDay = "";

        int day = calendar.get(Calendar.DAY_OF_WEEK);

        switch (day) {
            case Calendar.MONDAY:
                weekDay = "一";
                break;
            case Calendar.TUESDAY:
                weekDay = "二";
                break;
            case Calendar.WEDNESDAY:
                weekDay = "三";
                break;
            case Calendar.THURSDAY:
                weekDay = "四";
                break;
            case Calendar.FRIDAY:
                weekDay = "五";
                break;
            case Calendar.SATURDAY:
                weekDay = "六";
                break;
            case Calendar.SUNDAY:
                weekDay = "日";
                break;
            default:break;

        }

        return weekDay;
    }

    @Override
    public void initView() {
        // Must run before onCreate reaches presenter.loadCalendar; the presenter is handed this
        // activity.
        presenter = new HomeCalendarPresenter(this);
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so whatever holds it does not
        // keep the activity alive.
        return getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // Dismisses any dialog still held so its window is not left attached to the finished
        // activity; setting it to null afterward prevents a second dismiss.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // CameraActivity opens only on the camera request (9999) with CAMERA, its first
        // permission, granted, as CameraPermissionRunnable checks. Every other result, including
        // an empty array from an interrupted request, is passed on to super.
        if(requestCode != REQUEST_CODE || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            startActivity(new Intent(this,CameraActivity.class));
        }

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onCalendarLoaded(HomeCalender calender) {

        // Texts are set first; Color.parseColor throws IllegalArgumentException on a string it
        // cannot read, such as one without the leading '#', and that skips everything after it.
        title = calender.getTitle();
        destination = calender.getDestination();
        tvContent.setText(title);
        tvLocation.setText(destination);
        themeColor = calender.getColor();
        int colorInt = Color.parseColor(calender.getColor());

        mDayTextview.setTextColor(colorInt);
        mMonthWeekTextView.setTextColor(colorInt);
        tvLocation.setTextColor(colorInt);
        tvContent.setTextColor(colorInt);


        // Glide.with rejects a destroyed activity, so a result that arrives after onDestroy skips
        // the background load and leaves bgUrl as it was.
        if (!isDestroyed()) {
            bgUrl = calender.getBg();
            // SOURCE caches the downloaded original on disk; main_bg shows until the image
            // arrives.
            com.bumptech.glide.Glide.with(this)
                    .load(bgUrl)
                    .placeholder(R.mipmap.main_bg)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .into(bgImageView);
        }

        AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
        // The title is the only change test: the stored fields are rewritten only when it differs,
        // so a result with the same title but another colour or background leaves the stored
        // values as they were.
        if (!prefs.getTitle().equals(calender.getTitle())) {
            prefs.setTitle(calender.getTitle());
            prefs.setBg(calender.getBg());
            prefs.setColor(calender.getColor());
            prefs.setDestination(calender.getDestination());
        }

    }

    @Override
    public void onCalendarLoadFailed() {

        AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
        // Falls back only when something was stored before; if the stored title is empty, the
        // views keep their layout defaults.
        if (!TextUtils.isEmpty(prefs.getTitle())) {
            title = prefs.getTitle();
            destination = prefs.getDestination();
            tvContent.setText(title);
            tvLocation.setText(destination);
            themeColor = prefs.getColor();
            int colorInt = Color.parseColor(prefs.getColor());

            mDayTextview.setTextColor(colorInt);
            mMonthWeekTextView.setTextColor(colorInt);
            tvLocation.setTextColor(colorInt);
            tvContent.setTextColor(colorInt);

            // Goes through ImageLoader with a different placeholder from the one the Glide call in
            // onCalendarLoaded uses.
            ImageLoader.loadImage(prefs.getBg(), bgImageView, R.mipmap.default_pic_rect);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP opens the camera and ACTION_DOWN starts the press bounce; all other actions
        // are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = v.getId();

            if (id == R.id.button_camera) {
                // revealCircle needs API 21; older devices open CameraActivity at once, without
                // the reveal.
                if (VersionUtils.hasLollipop()) {
                    // The reveal centre is in parent's coordinates, so its place on screen is
                    // taken off the finger's screen position.
                    int[] at = new int[2];
                    parent.getLocationOnScreen(at);
                    float cx = event.getRawX() - at[0];
                    float cy = event.getRawY() - at[1];
                    revealCircle(cx, cy);
                } else {
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivity(intent);
                }

            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN){

            EventTracker.trackEvent(getApplicationContext(),"main_camera");
            // Jumping to 0.5 and aiming at 0 makes the lightly damped spring swing around 0 on
            // every press; CameraBtnSpringListener receives the changing values.
            spring.setCurrentValue(0.5);
            spring.setEndValue(0);

        }

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void revealCircle(float cx, float cy) {

        circularReveal(parent, R.color.line, (int) cx, (int) cy);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Animator circularReveal(ViewGroup viewRoot, @ColorRes int resId,
                                    int x, int y) {

        // The diagonal is the farthest any point of the view can be from a centre inside it, so
        // the circle covers the whole view wherever the touch was; for example, 1080 x 1920 gives
        // about 2203 px.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        // The new background is set before the animation starts, so it is what the growing circle
        // shows.
        viewRoot.setBackgroundColor(ContextCompat.getColor(this, resId));

        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        anim.addListener(new CameraRevealAnimatorListener(this, viewRoot));

        anim.start();

        return anim;
    }

    private void scaleButtons(boolean hide) {

        ScaleAnimation scaleAnimation;
        if (hide) {
            // The pivot is the horizontal centre and bottom edge, so each view shrinks down into
            // its base when hiding and grows up out of it when showing.
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        } else {
            scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the end scale drawn after the 300 ms, so hidden views stay at scale 0
        // while still laid out.
        scaleAnimation.setFillAfter(true);

        mCameraBtn.startAnimation(scaleAnimation);

        ScaleAnimation shareButtonAnimation;
        if (hide) {
            shareButtonAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        } else {
            shareButtonAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        }
        shareButtonAnimation.setDuration(300);
        shareButtonAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        shareButtonAnimation.setFillAfter(true);

        mRlImgShare.startAnimation(shareButtonAnimation);

        ScaleAnimation menuAnimation;
        if (hide) {
            menuAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        } else {
            menuAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f);
        }
        menuAnimation.setDuration(300);
        menuAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        menuAnimation.setFillAfter(true);

        mBottomMenu.startAnimation(menuAnimation);
    }

    /**
     * The parameter shadows the field: 1 fades the four texts out, and any other value fades them
     * back in.
     */
    public void fadeTexts(int toggleState) {

        AlphaAnimation alphaAnimation;

        if (toggleState == 1) {
            alphaAnimation = new AlphaAnimation(1, 0);
        } else {
            alphaAnimation = new AlphaAnimation(0, 1);
        }

        alphaAnimation.setDuration(600);
        // One animation instance drives all four views, so they fade together; fillAfter holds the
        // final alpha after 600 ms.
        alphaAnimation.setFillAfter(true);

        mDayTextview.startAnimation(alphaAnimation);
        mMonthWeekTextView.startAnimation(alphaAnimation);
        tvContent.startAnimation(alphaAnimation);
        tvLocation.startAnimation(alphaAnimation);
    }
}
