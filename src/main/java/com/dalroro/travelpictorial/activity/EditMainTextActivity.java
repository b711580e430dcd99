/*
 * Lets the user edit a date card's text, location, text color and background image, then save it.
 * start packs day, week, content, location, background and color into the launching intent, and
 * onCreate reads those extras back into the views. The color strip reports picks to
 * TextColorPickListener, while keyboard, touch and scroll listeners built with this activity react
 * to input. A gallery result with a data URI goes to UCrop at the background view's aspect ratio,
 * and the cropped file is loaded into imageRealBg. Saving strips editing cues from the screen and
 * then posts SaveScreenshotRunnable one second later.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.adapter.TextColorAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.helper.KeyboardWatcher;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.helper.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditMainTextActivity extends BaseActivity {
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_month_week)
    TextView tvMonthWeek;
    @BindView(R.id.tv_content)
    EditText editContent;
    @BindView(R.id.tv_location)
    EditText editLocation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_real_bg)
    ImageView imageRealBg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ablum)
    TextView btnAlbum;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    TextColorAdapter adapter;
    int visibleHeight;
    int keyboardHeight = 0;
    /**
     * The 36 "#RRGGBB" strings handed to TextColorAdapter as the choices on the horizontal color
     * strip; the first, white, matches the color start falls back to for an empty card.
     */
    String colors[] = {"#ffffff", "#eae5e3", "#c0c6c9", "#afafb0", "#888084", "#727171", "#474a4d", "#000b00", "#FF9579", "#FA765F", "#D0614E",
            "#A84B3B", "#cee4ae", "#b0ca71", "#839b5c", "#69821b", "#49C6D7", "#39AABA", "#358994", "#20555C", "#7D41C1", "#5E3290",
            "#4B2874", "#3C205C", "#E64F87", "#CF4779", "#B4406B", "#812E4D", "#f2f2b0", "#f8e58c", "#ede1a9", "#c89932", "#896c39",
            "#955539", "#7c4b00", "#845a33",
    };

    /**
     * Handles four targets: back finishes, album logs an event and opens the picker, save prepares
     * and schedules the capture, and a tap on the background image only dismisses typing.
     */
    @OnClick({R.id.btn_ablum, R.id.btn_save, R.id.btn_back, R.id.image_real_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ablum:
                EventTracker.trackEvent(getApplicationContext(), "edit_change_calender");
                pickImageFromGallery();
                break;
            case R.id.btn_save:
                EventTracker.trackEvent(getApplicationContext(), "save_edit");
                // Keyboard, cursors, EditText underline backgrounds and the album button are all
                // hidden so that none of them shows up in the saved picture.
                DensityUtils.hideSoftInput(EditMainTextActivity.this);
                editLocation.clearFocus();
                editLocation.setCursorVisible(false);
                editContent.clearFocus();
                editContent.setCursorVisible(false);
                btnAlbum.setVisibility(View.INVISIBLE);
                editContent.setBackground(null);
                editLocation.setBackground(null);
                // The 1000 ms delay lets the keyboard close and the view changes above take effect
                // before SaveScreenshotRunnable runs.
                btnAlbum.postDelayed(new SaveScreenshotRunnable(this), 1000);
                break;
            // Unlike save, this keeps the album button and the edit backgrounds, so editing can
            // resume with a tap on a field.
            case R.id.image_real_bg:
                DensityUtils.hideSoftInput(EditMainTextActivity.this);
                editLocation.clearFocus();
                editLocation.setCursorVisible(false);
                editContent.clearFocus();
                editContent.setCursorVisible(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, since the window rejects feature
        // requests once content is set; the bar is then hidden right away.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view can still
        // bring the focused field into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_edit_main_text);
        ButterKnife.bind(this);
        scrollView.setFillViewport(true);
        tvDays.setText(getIntent().getStringExtra("day"));
        tvMonthWeek.setText(getIntent().getStringExtra("week"));
        editContent.setText(getIntent().getStringExtra("content"));
        // Puts the cursor after the prefilled text, so typing appends to it; the same is done for
        // the location.
        editContent.setSelection(editContent.getText().toString().length());
        editLocation.setText(getIntent().getStringExtra("location"));
        editLocation.setSelection(editLocation.getText().toString().length());
        // Color.parseColor throws on a null or malformed string. start supplies "#ffffff" only
        // when content is empty and passes the caller's color otherwise.
        int color = Color.parseColor(getIntent().getStringExtra("color"));
        editContent.setTextColor(color);
        editLocation.setTextColor(color);
        tvDays.setTextColor(color);
        tvMonthWeek.setTextColor(color);
        // bg is an empty string when start supplied defaults; the mipmap resource is passed along
        // with the path.
        ImageLoader.loadImage(getIntent().getStringExtra("bg"), imageRealBg, R.mipmap.main_bg);

        // Both fields must be focusable by touch for the touch listeners below to hand focus back
        // after save or a background tap removed it.
        editContent.setFocusableInTouchMode(true);
        editLocation.setFocusableInTouchMode(true);

        editContent.setOnTouchListener(new ContentTouchListener(this));
        editLocation.setOnTouchListener(new LocationTouchListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TextColorAdapter(colors);
        recyclerView.setAdapter(adapter);

        adapter.setSelectListener(new TextColorPickListener(this));

        KeyboardWatcher.registerKeyboardListener(this, new EditKeyboardListener(this));

        scrollView.setOnScrollChangeListener(new ScrollPositionListener(this));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageRealBg.getLayoutParams();
        // Background height is the display height minus 80 dp; for example a 1920 px display where
        // 80 dp is 240 px gives 1680 px.
        layoutParams.height = DensityUtils.getDisplayHeight(getApplicationContext()) - DensityUtils.dp2px(getApplicationContext(), 80);
        imageRealBg.setLayoutParams(layoutParams);
    }

    /**
     * Reads the view's drawing cache, copies it into its own bitmap before the cache is turned
     * off, and then cuts out the rectangle covered by imageRealBg.
     */
    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // 截取背景图所在的区域
        int actionbar = getResources().getDimensionPixelOffset(R.dimen.actionbar_height) + DensityUtils.dp2px(getApplicationContext(), 24) + DensityUtils.getStatusBarHeight(getApplicationContext());
        return Bitmap.createBitmap(bitmap, DensityUtils.dp2px(getApplicationContext(), 16), actionbar,
                imageRealBg.getMeasuredWidth(), imageRealBg.getMeasuredHeight());
    }

    @Override
    public void initView() {

    }

    /**
     * A null or empty content replaces content, location, background and color together, so a
     * blank card always opens with the default text and location, no image and white text; day and
     * week pass through unchanged.
     */
    public static void start(Activity activity, String day, String week, String content, String location, String img, String color) {
        if (TextUtils.isEmpty(content)) {
            content = activity.getString(R.string.default_calender_title);
            location = activity.getString(R.string.default_calender_location);
            img = "";
            color = "#ffffff";
        }
        Intent i = new Intent(activity, EditMainTextActivity.class);
        i.putExtra("day", day);
        i.putExtra("week", week);
        i.putExtra("content", content);
        i.putExtra("location", location);
        i.putExtra("bg", img);
        i.putExtra("color", color);
        activity.startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick or crop leaves the current
        // background as it is.
        if (resultCode == Activity.RESULT_OK) {
            // A pick result carrying a URI starts the crop and returns at once, so it is never
            // mistaken for a crop result further down.
            if (requestCode == 11) {
                if (data.getData() != null) {

                    // Crop output goes to the cache directory under a second-resolution timestamp
                    // with no extension, so two crops in the same second share one file.
                    String destinationFileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                            .format(new Date());

                    UCrop.Options options = new UCrop.Options();
                    // One brand color tints UCrop's toolbar, status bar, active widgets and dimmed
                    // layer.
                    int color = ContextCompat.getColor(getApplicationContext(), R.color.selected_red);
                    options.setToolbarColor(color);
                    options.setStatusBarColor(color);
                    options.setActiveWidgetColor(color);
                    options.setDimmedLayerColor(color);
                    UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                            .withAspectRatio(imageRealBg.getMeasuredWidth(), imageRealBg.getMeasuredHeight())
                            .withOptions(options)
                            .start(this);
                    return;
                }
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                loadCroppedImage(data);
            }
        }
    }

    /**
     * UCrop.getOutput reads the output URI from the result intent, and Glide center-crops that
     * image into the background view.
     */
    private void loadCroppedImage(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        Glide
                .with(getApplicationContext())
                .load(resultUri)
                .centerCrop()
                .into(imageRealBg);

    }
}
