/*
 * Builds a picture-in-picture composition. onCreate loads the background and foreground files
 * named in the intent, compresses them, scales the background so its short side equals the screen
 * width, runs both through a preset filter chosen by the "num" extra and lays out the first
 * template. applyTemplate then does the layout: it sizes and places the front PhotoView from the
 * template geometry, filters the front with frontFilter, and paints the template's asset layers
 * and a 2.0-intensity background into MaskTRoundView. The bottom RecyclerView is reused for the
 * template list and the two filter lists, and currentMode records which one it holds. Album
 * results replace either image and rerun the layout; save captures a square of the window for
 * ShareImgActivity, and back leaves through NewProcessingActivity or MainActivity as pendingTarget
 * decides.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalroro.magicfilter.filter.effect.DefaultCameraFilter;
import com.dalroro.magicfilter.filter.base.core.BaseFilter;
import com.dalroro.magicfilter.filter.base.core.CompositeFilter;
import com.dalroro.magicfilter.filter.base.core.FilterRenderer;
import com.dalroro.magicfilter.filter.base.core.IntensityFilter;
import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.magicfilter.util.ImageFilterUtils;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.MaskTRoundView;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.PipFilterAdapter;
import com.dalroro.travelpictorial.adapter.TemplateAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.yalantis.ucrop.UCrop;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Editor screen that places a foreground photo in a template window over a square background. The
 * same FilterRenderer holds one filter at a time, so each applyFilter call is preceded by the
 * setFilter it depends on.
 */
public class PhotoProcessingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of currentMode: the bottom list holds templates in MODE_TEMPLATE and the filterTypes
     * list in the two filter modes.
     */
    private static final int MODE_TEMPLATE = 4005;
    static final int MODE_FRONT_FILTER = 4006;
    static final int MODE_BG_FILTER = 4007;
    /**
     * Values compared with cropState in onBitmapReady, applyTemplate and applyCroppedBitmap;
     * cropState starts at 0, which matches neither, so those checks take their other branch until
     * it is changed.
     */
    private static final int CROP_FRONT_STATE = 5005;
    private static final int CROP_MASK_STATE = 5006;
    /**
     * Request code passed with the SelectAlbumActivity intent; onActivityResult does not compare
     * requestCode and filters on resultCode against RESULT_REPLACE instead.
     */
    private static final int REQUEST_ALBUM = 1000;
    private static final float ZOOM_FACTOR = 1.1f;

    /**
     * Set by launch() and cleared by launchWithImages() and the back handlers. It is static rather
     * than an intent extra, so it survives only while the process lives and is shared by all
     * instances. An empty string means "return to MainActivity".
     */
    private static String pendingTarget = "";

    @BindView(R.id.notify_back_layout)
    RelativeLayout mBtnBack;
    @BindView(R.id.notify_navi_save)
    RelativeLayout mBtnSave;
    @BindView(R.id.image_front)
    PhotoView mFrontImage;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_template)
    ImageView mTemplateIcon;
    @BindView(R.id.fl_template)
    RelativeLayout mTemplateLayout;
    @BindView(R.id.iv_frontfilter)
    ImageView mFrontFilterIcon;
    @BindView(R.id.fl_frontfilter)
    RelativeLayout mFrontFilterLayout;
    @BindView(R.id.iv_bg_filter)
    ImageView mBgFilterIcon;
    @BindView(R.id.fl_bgfilter)
    RelativeLayout mBgFilterLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout mMenuBottom;
    @BindView(R.id.filter_listView)
    RecyclerView mFilterListView;
    @BindView(R.id.masktroundview)
    MaskTRoundView mMaskTRoundView;
    @BindView(R.id.fl_ablum)
    RelativeLayout mAlbumLayout;
    @BindView(R.id.tv_frontfilter)
    TextView tvFrontfilter;
    @BindView(R.id.tv_bgfilter)
    TextView tvBgfilter;
    @BindView(R.id.tv_template)
    TextView tvTemplate;

    /**
     * One shared renderer; every applyFilter uses whatever setFilter last installed, including the
     * call made by ProcessBitmapTask on a background thread.
     */
    FilterRenderer filterRenderer;
    private Dialog progressDialog;
    private int stateCounter;
    /**
     * screenSize comes from getSize and screenWidth/screenHeight from getRealMetrics, so they can
     * differ when system bars take space; preview and template sizes use screenSize.x, while
     * background scaling uses screenWidth.
     */
    Point screenSize;
    private int screenWidth;
    private int screenHeight;
    int currentMode = MODE_TEMPLATE;
    TemplateModel currentTemplate;
    /**
     * Filters chosen in the two filter modes; frontFilter stays null until one is chosen, and
     * applyTemplate uses that null to decide whether to repaint the background.
     */
    BaseFilter frontFilter;
    BaseFilter maskFilter;
    private int cropState = 0;
    /**
     * frontBitmap and maskBitmap hold the sources with only the launch preset applied;
     * previewBitmap is frontBitmap run through frontFilter and is what applyTemplate puts in the
     * PhotoView.
     */
    Bitmap frontBitmap = null;
    Bitmap maskBitmap = null;
    Bitmap previewBitmap = null;
    /**
     * Index into filterTypes taken from the "num" extra; 0 (BNONE) selects DefaultCameraFilter,
     * and the value is handed back to NewProcessingActivity on exit.
     */
    private int templateIndex = 0;

    private PipFilterAdapter filterAdapter;
    private TemplateAdapter templateAdapter;
    /**
     * Result code SelectAlbumActivity must return for onActivityResult to replace an image; any
     * other code returns early.
     */
    private final int RESULT_REPLACE = 100002;

    /**
     * Forty filters offered in both filter modes and indexed by templateIndex, so "num" must be 0
     * to 39 or the lookup in onCreate throws ArrayIndexOutOfBoundsException.
     */
    private final FilterType[] filterTypes = new FilterType[] {
            FilterType.BNONE,
            FilterType.FAIRYTALE,
            FilterType.SUNRISE,
            FilterType.SUNSET,
            FilterType.WHITECAT,
            FilterType.BLACKCAT,
            FilterType.SKINWHITEN,
            FilterType.HEALTHY,
            FilterType.SWEETS,
            FilterType.ROMANCE,
            FilterType.SAKURA,
            FilterType.WARM,
            FilterType.ANTIQUE,
            FilterType.NOSTALGIA,
            FilterType.CALM,
            FilterType.LATTE,
            FilterType.TENDER,
            FilterType.COOL,
            FilterType.EMERALD,
            FilterType.EVERGREEN,
            FilterType.AMARO,
            FilterType.BRANNAN,
            FilterType.BROOKLYN,
            FilterType.EARLYBIRD,
            FilterType.FREUD,
            FilterType.HEFE,
            FilterType.HUDSON,
            FilterType.INKWELL,
            FilterType.KEVIN,
            FilterType.LOMO,
            FilterType.N1977,
            FilterType.NASHVILLE,
            FilterType.PIXAR,
            FilterType.RISE,
            FilterType.SIERRA,
            FilterType.SUTRO,
            FilterType.TOASTER2,
            FilterType.VALENCIA,
            FilterType.WALDEN,
            FilterType.XPROII
    };

    /**
     * Created when the activity is constructed and nulled in onDestroy; each adapter built later
     * in onClick takes whatever these fields hold at that moment.
     */
    private PipFilterAdapter.OnFilterSelectListener filterListener = new PhotoProcessingPipFilterListener(this);
    private TemplateAdapter.OnTemplateSelectListener templateListener = new PhotoProcessingTemplateListener(this);

    boolean isBusy = false;

    /**
     * Order matters: ButterKnife must bind before any view field is used, the renderer must exist
     * before the images are filtered, and both bitmaps must be ready before showFirstTemplate lays
     * them out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 12 to 18 get fullscreen with hidden navigation; API 19 and up add IMMERSIVE_STICKY,
        // which exists from that level on; API 11 and below get neither.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // setSystemUiVisibility replaces the whole flag set, so after this call only
        // HIDE_NAVIGATION remains until onResume applies the fuller set again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_photo_processing);

        Log.i("生命周期", "onCreate");
        ButterKnife.bind(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Real metrics include the area behind the navigation bar, so on a 1080x2340 panel with a
        // visible bar screenHeight is 2340 while getSize below reports a smaller height.
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        mFrontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTemplateLayout.setOnClickListener(this);
        mFrontFilterLayout.setOnClickListener(this);
        mBgFilterLayout.setOnClickListener(this);
        mAlbumLayout.setOnClickListener(this);
        // The renderer starts with IntensityFilter(0f); that is the filter it holds if neither
        // image extra is given.
        filterRenderer = new FilterRenderer(this);
        filterRenderer.setFilter(new IntensityFilter(0f));
        // The default of -1 leaves templateIndex at 0, which is also what launchWithImages gets,
        // since it sends no "num".
        if (getIntent().getIntExtra("num", -1) >= 0) {
            templateIndex = getIntent().getIntExtra("num", -1);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bgImage"))) {
            File file = new File(getIntent().getStringExtra("bgImage"));
            // Missing file: toast, finish and return, so no layout, adapter or template is set up
            // for this instance.
            if (!file.exists()) {//文件不存在
                Toast.makeText(getApplicationContext(), "文件不存在请您选择其他图片!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Bitmap bitmap;
            bitmap = compressToBitmap(new Compressor(this), file);
            // Scales so the short side equals screenWidth before the orientation-specific crop; a
            // 1000x2000 image on a 1080-wide screen has ratio 2.0 and becomes 1080x2160 before
            // cropPortrait. The three branches cover every width/height relation, so maskBitmap is
            // always assigned.
            if (bitmap.getWidth() < bitmap.getHeight()) {
                double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
                maskBitmap = ImageFilterUtils.cropPortrait(getApplicationContext(), Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (screenWidth * ratio), false));
            } else if (bitmap.getWidth() > bitmap.getHeight()) {
                double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                maskBitmap = ImageFilterUtils.cropLandscape(getApplicationContext(), Bitmap.createScaledBitmap(bitmap, (int) (screenWidth * ratio), screenWidth, false));
            } else if (bitmap.getWidth() == bitmap.getHeight()) {
                maskBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth, false);
            }
            // Preset from the launching screen: index 0 is BNONE and is replaced by
            // DefaultCameraFilter; any other index builds that type through FilterFactory.
            if (templateIndex != 0) {
                filterRenderer.setFilter(FilterFactory.createFilter(filterTypes[templateIndex]));
            } else {
                filterRenderer.setFilter(new DefaultCameraFilter());
            }
            // Replaces maskBitmap with the filtered copy; the unfiltered scaled image is not kept.
            maskBitmap = filterRenderer.applyFilter(maskBitmap);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
            File file = new File(getIntent().getStringExtra("image"));
            if (!file.exists()) {//文件不存在
                Toast.makeText(getApplicationContext(), "文件不存在请您选择其他图片!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Unlike the background, the front image is only compressed, not scaled or cropped;
            // the template-sized PhotoView fits it with CENTER_CROP.
            frontBitmap = compressToBitmap(new Compressor(this), file);

            // Set again because the background block is skipped when "bgImage" is empty, and the
            // renderer would then still hold IntensityFilter(0f).
            if (templateIndex != 0) {
                filterRenderer.setFilter(FilterFactory.createFilter(filterTypes[templateIndex]));
            } else {
                filterRenderer.setFilter(new DefaultCameraFilter());
            }

            frontBitmap = filterRenderer.applyFilter(frontBitmap);

        }

        ViewGroup.LayoutParams layoutParams = mMenuBottom.getLayoutParams();

        // The bottom menu gets what is left after the square preview (screenWidth tall) and 152 dp
        // of other chrome: on a 1080x2340 screen at density 3, 2340 - 456 - 1080 = 804 px.
        layoutParams.height = screenHeight - DensityUtils.dp2px(this, 152.0F) - screenWidth;
        layoutParams.width = screenWidth;

        mMenuBottom.setLayoutParams(layoutParams);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(manager);

        // 模板默认
        List<TemplateModel> templateModels = getTemplates();
        // Templates are the default list; the filter adapters replace it only when a filter tab is
        // clicked.
        templateAdapter = new TemplateAdapter(templateModels, getApplicationContext());
        templateAdapter.setSelectListener(templateListener);
        mFilterListView.setAdapter(templateAdapter);

        ViewGroup.LayoutParams maskLayoutParams = mMaskTRoundView.getLayoutParams();
        // The mask view is a square of screenSize.x per side, the same unit the template geometry
        // is multiplied by.
        maskLayoutParams.width = screenSize.x;
        maskLayoutParams.height = screenSize.x;
        mMaskTRoundView.setLayoutParams(maskLayoutParams);

        // currentMode starts as MODE_TEMPLATE, so the click below fails the mode test in the
        // fl_template case of onClick and changes nothing.
        showFirstTemplate();
        mTemplateLayout.performClick();
    }

    /**
     * Starts the editor with both image paths and a preset index, and stores target in the static
     * pendingTarget so back leads to NewProcessingActivity with that target and index.
     */
    public static void launch(Activity activity, String bgImage, String image, String target, int num) {
        Intent starter = new Intent(activity, PhotoProcessingActivity.class);
        starter.putExtra("bgImage", bgImage);
        starter.putExtra("image", image);
        starter.putExtra("num", num);

        pendingTarget = target;
        activity.startActivity(starter);
    }

    /**
     * Same as launch but without "num", so templateIndex stays 0, and with pendingTarget cleared
     * so back returns to MainActivity.
     */
    public static void launchWithImages(Activity activity, String bgImage, String image) {
        Intent starter = new Intent(activity, PhotoProcessingActivity.class);
        starter.putExtra("bgImage", bgImage);
        starter.putExtra("image", image);

        pendingTarget = "";
        activity.startActivity(starter);
    }

    @Override
    public void initView() {
    }

    /**
     * Shows the bitmap as given, without frontFilter, and leaves previewBitmap unchanged.
     */
    void showFrontImage(final Bitmap bitmap) {
        mFrontImage.setImageBitmap(bitmap);
    }

    /**
     * Lays out the first template at startup. It mirrors applyTemplate: onCreate has already put
     * the preset filterTypes[templateIndex] into frontBitmap and maskBitmap, so it is not applied
     * again.
     */
    private void showFirstTemplate() {
        // Template geometry is multiplied by the square side: with unit 1080, a width of 0.5 and
        // an x of 0.25 give a 540 px window starting 270 px from the left.
        currentTemplate = (TemplateModel) getTemplates().get(0);
        int unit = screenSize.x;
        int width = (int) (currentTemplate.getWidth() * unit);
        int height = (int) (currentTemplate.getHeight() * unit);
        int x = (int) (currentTemplate.getX() * unit);
        int y = (int) (currentTemplate.getY() * unit);

        // The cast requires the PhotoView's layout params to be LinearLayout.LayoutParams; the
        // margins place the window inside the square.
        LinearLayout.LayoutParams frontLayoutParams = (LinearLayout.LayoutParams) mFrontImage.getLayoutParams();
        frontLayoutParams.width = width;
        frontLayoutParams.height = height;
        frontLayoutParams.setMargins(x, y, 0, 0);
        mFrontImage.setLayoutParams(frontLayoutParams);

        // no front filter is chosen yet; the preset is already in frontBitmap
        filterRenderer.setFilter(frontFilter);
        previewBitmap = filterRenderer.applyFilter(frontBitmap);

        mFrontImage.setImageBitmap(previewBitmap);

        // 01.png is drawn over the window rectangle and 03.png over the whole square; both come
        // from the template's asset directory.
        mMaskTRoundView.setOverlayBitmap(loadAssetBitmap(currentTemplate.getDir(), "01.png"), x, y, width, height);
        mMaskTRoundView.setTopBitmap(loadAssetBitmap(currentTemplate.getDir(), "03.png"), 0, 0, unit, unit);
        // The background is repainted only while no front filter exists or in mask-crop state;
        // after that, a template change keeps the background already in the view.
        if (frontFilter == null || cropState == CROP_MASK_STATE) {
            filterRenderer.setFilter(new IntensityFilter(2.0f));
            mMaskTRoundView.setBaseBitmap(filterRenderer.applyFilter(maskBitmap), unit, unit);
        }
    }

    /**
     * Called by onBitmapReady, handleCropIntent and onActivityResult after an image changes; it
     * refilters frontBitmap with the current frontFilter each time, so a replaced front image
     * keeps the chosen filter.
     */
    void applyTemplate(TemplateModel templateModel) {
        currentTemplate = templateModel;
        int unit = screenSize.x;
        int width = (int) (templateModel.getWidth() * unit);
        int height = (int) (templateModel.getHeight() * unit);
        int x = (int) (templateModel.getX() * unit);
        int y = (int) (templateModel.getY() * unit);

        LinearLayout.LayoutParams frontLayoutParams = (LinearLayout.LayoutParams) mFrontImage.getLayoutParams();
        frontLayoutParams.width = width;
        frontLayoutParams.height = height;
        frontLayoutParams.setMargins(x, y, 0, 0);
        mFrontImage.setLayoutParams(frontLayoutParams);

        // This overwrites the renderer's filter, so any later applyFilter that does not set its
        // own filter first will use frontFilter.
        filterRenderer.setFilter(frontFilter);
        previewBitmap = filterRenderer.applyFilter(frontBitmap); // apply filter

        mFrontImage.setImageBitmap(previewBitmap);

        mMaskTRoundView.setOverlayBitmap(loadAssetBitmap(templateModel.getDir(), "01.png"), x, y, width, height);
        mMaskTRoundView.setTopBitmap(loadAssetBitmap(templateModel.getDir(), "03.png"), 0, 0, unit, unit);
        // The 2.0 intensity pass here leaves out maskFilter; showFilteredMask is the path that
        // includes it.
        if (frontFilter == null || cropState == CROP_MASK_STATE) {
            filterRenderer.setFilter(new IntensityFilter(2.0f));
            mMaskTRoundView.setBaseBitmap(filterRenderer.applyFilter(maskBitmap), unit, unit);
        }
    }

    /**
     * Handles the six views registered in onCreate. The three tab cases rebuild the list only when
     * switching to a different mode, so tapping the current tab does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_navi_save:
                // 保存&分享
                /* Events tracking */
                EventTracker.trackEvent(getApplicationContext(), "save_photo");
                EventTracker.trackEvent(getApplicationContext(), "save_photo_ablum");

                HashMap<String, String> params = new HashMap<>();
                params.put("type", currentTemplate.getName());

                EventTracker.trackEvent(getApplicationContext(), "templates", params);
                /* end Events tracking */

                onPageShown();

                // Files are named to the second, so two saves within the same second produce the
                // same name.
                String strDateFormat = "yyyy-MM-dd-HH-mm-ss";
                SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
                String filename = sdf.format(new Date());
                Bitmap bitmap = captureView(getWindow().getDecorView().getRootView());
                // 保存到本地
                ShareImgActivity.launch(this, saveBitmapToCamera(bitmap, filename + ".jpg", true), "pip");

                // The progress bar was shown above; this runnable is posted to run 1000 ms later,
                // however long saving took.
                mProgressBar.postDelayed(new PhotoProcessingHideProgressRunnable(this), 1000);
                break;
            case R.id.notify_back_layout:
                // Same exit logic as the back key in onKeyDown; pendingTarget is cleared so a
                // later instance started another way does not inherit it.
                if (!pendingTarget.equals("")) {
                    NewProcessingActivity.start(this, pendingTarget, templateIndex);
                    overridePendingTransition(0, android.R.anim.slide_in_left);
                } else {
                    startActivity(new Intent(PhotoProcessingActivity.this, MainActivity.class));
                }

                pendingTarget = "";
                finish();
                break;
            case R.id.fl_template:
                // 模板
                if (currentMode != MODE_TEMPLATE) {
                    /* Events tracking */
                    EventTracker.trackEvent(getApplicationContext(), "handle_templetebtn");
                    /* end Events tracking */
                    resetFilterIcons();
                    List<TemplateModel> templateModels = getTemplates();
                    templateAdapter = new TemplateAdapter(templateModels, getApplicationContext());
                    templateAdapter.setSelectListener(templateListener);
                    mFilterListView.setAdapter(templateAdapter);
                    // indexOf compares currentTemplate with the fresh list from getTemplates using
                    // TemplateModel equality; no match gives -1.
                    templateAdapter.setSelectedPosition(templateModels.indexOf(currentTemplate));
                    currentMode = MODE_TEMPLATE;
                    mTemplateIcon.setImageResource(R.mipmap.template);
                    tvTemplate.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                break;
            case R.id.fl_frontfilter:
                // 前景滤镜
                if (currentMode != MODE_FRONT_FILTER) {
                    /* Events tracking */
                    EventTracker.trackEvent(getApplicationContext(), "handle_frontFilterBtn");
                    /* end Events tracking */

                    resetFilterIcons();
                    // Both filter modes get a new adapter over the same filterTypes with the same
                    // listener, so currentMode is the only state here that tells them apart; the
                    // earlier selection is not restored.
                    filterAdapter = new PipFilterAdapter(this, filterTypes);
                    mFilterListView.setAdapter(filterAdapter);
                    filterAdapter.setSelectListener(filterListener);
                    currentMode = MODE_FRONT_FILTER;
                    mFrontFilterIcon.setImageResource(R.mipmap.f_filter);
                    tvFrontfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                break;
            case R.id.fl_bgfilter:
                // 背景滤镜
                if (currentMode != MODE_BG_FILTER) {
                    /* Events tracking */
                    EventTracker.trackEvent(getApplicationContext(), "handle_backFilterBtn");
                    /* end Events tracking */
                    resetFilterIcons();
                    filterAdapter = new PipFilterAdapter(this, filterTypes);
                    mFilterListView.setAdapter(filterAdapter);
                    filterAdapter.setSelectListener(filterListener);
                    currentMode = MODE_BG_FILTER;
                    mBgFilterIcon.setImageResource(R.mipmap.photo_down_filter);
                    tvBgfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                break;

            case R.id.fl_ablum:
                //从相册选择替换背景&前景图片
                /* Events tracking */
                EventTracker.trackEvent(getApplicationContext(), "replace_Pip");
                /* end Events tracking */
                Intent intent = new Intent(this, SelectAlbumActivity.class);
                // Tells the album screen whether the current template is fixed; its answer comes
                // back through onActivityResult.
                intent.putExtra("isshowbg", currentTemplate.isFixed());
                startActivityForResult(intent, REQUEST_ALBUM);// 返回到此activity的onActivityResult方法
                break;
        }
    }

    /**
     * Puts all three tabs in their unselected look before the caller marks the new one.
     */
    private void resetFilterIcons() {
        mFrontFilterIcon.setImageResource(R.mipmap.icon_front_filter_unmarked);
        mBgFilterIcon.setImageResource(R.mipmap.photo_filter);
        mTemplateIcon.setImageResource(R.mipmap.icon_template_unmark);
        tvFrontfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
        tvBgfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
        tvTemplate.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
    }

    /**
     * Back is fully handled here and returns true, so the default back behaviour does not run; the
     * destination comes from pendingTarget exactly as in the back-button case of onClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键; other keys keep their normal function
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (!pendingTarget.equals("")) {
            NewProcessingActivity.start(this, pendingTarget, templateIndex);
            overridePendingTransition(0, android.R.anim.slide_in_left);
        } else {
            startActivity(new Intent(PhotoProcessingActivity.this, MainActivity.class));
        }

        pendingTarget = "";
        finish();
        return true;
    }

    /**
     * Recycles both source bitmaps, so nothing may draw them after this point, and dismisses any
     * dialog still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("生命周期", "onDestroy");
        if (maskBitmap != null)
            maskBitmap.recycle();
        if (frontBitmap != null)
            frontBitmap.recycle();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        filterListener = null;
        templateListener = null;
        fixGestureBoostContext(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_processing_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 将视图保存为图片
     */
    public Bitmap captureView(View view) {
        //step 1:设置绘图缓存
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        //step 2:调用setDrawingCacheEnabled(false)是为了清除缓存，防止反复保存的是同一张图片。
        view.setDrawingCacheEnabled(false);

        // Keeps a square of screen-width side starting height_y pixels down: on a 1080-wide screen
        // with height_y at 200 px, that is rows 200 to 1279. createBitmap throws
        // IllegalArgumentException if the capture is shorter than height_y plus the width.
        int heightPix = getResources().getDimensionPixelOffset(R.dimen.height_y);
        int widthPix = DensityUtils.getScreenWidth(getApplication());
        Bitmap screenBitmap = Bitmap.createBitmap(bitmap, 0, heightPix, widthPix, widthPix);
        return screenBitmap;
    }

    /**
     * Override that receives a new bitmap; cropState decides whether it replaces the front, the
     * background, or both.
     */
    @Override
    protected void onBitmapReady(Bitmap bitmap) {
        switch (cropState) {
            case CROP_FRONT_STATE:
                this.frontBitmap = bitmap;
                showFrontImage(frontBitmap);
                break;
            case CROP_MASK_STATE:
                // This branch crops the new background but does not first scale it to screenWidth
                // as onCreate does.
                maskBitmap = ImageFilterUtils.cropPortrait(getApplicationContext(), bitmap);
                showFilteredMask();
                break;
            default:
                frontBitmap = bitmap;
                // Default branch: the same bitmap becomes the front and, after cropPortrait, the
                // background; applyTemplate then filters the front and lays out the current
                // template.
                maskBitmap = ImageFilterUtils.cropPortrait(getApplicationContext(), bitmap);
                applyTemplate(currentTemplate);
        }
    }

    /**
     * Shows maskBitmap as the background, filtered with maskFilter followed by a 2.0 intensity
     * pass, in that order.
     */
    private void showFilteredMask() {
        CompositeFilter compositeFilter = new CompositeFilter();
        compositeFilter.addFilter(maskFilter);
        compositeFilter.addFilter(new IntensityFilter(2.0f));
        // Replaces the renderer's filter, so a later applyFilter that sets no filter of its own
        // reuses this composite.
        filterRenderer.setFilter(compositeFilter);
        mMaskTRoundView.setBaseBitmap(filterRenderer.applyFilter(maskBitmap), screenSize.x, screenSize.x);
    }

    /**
     * Closes the editor only when it has nothing to show; if both images exist, a failed or
     * cancelled pick leaves the current composition in place.
     */
    @Override
    protected void onPickFailed() {
        if (frontBitmap == null || maskBitmap == null) {
            finish();
        }
    }

    /**
     * Runs the renderer's current filter on one bitmap off the main thread. The caller must set
     * the filter first and leave it alone until the task finishes, because the same renderer runs
     * in the background.
     */
    class ProcessBitmapTask extends AsyncTask {
        int mode;

        ProcessBitmapTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onPageShown();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return processBitmaps((Bitmap[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            updateMaskView((Bitmap) o);
        }

        /**
         * A null result draws nothing but still hides the progress bar. In front mode the task's
         * output is shown; in any other mode the renderer's filter runs again on maskBitmap on the
         * main thread, and that output becomes the background.
         */
        protected void updateMaskView(Bitmap updatedBitmap) {
            if (updatedBitmap != null) {
                if (mode == MODE_FRONT_FILTER) {
                    showFrontImage(updatedBitmap);
                } else {
                    mMaskTRoundView.setBaseBitmap(filterRenderer.applyFilter(maskBitmap), screenSize.x, screenSize.x);
                }
            }

            onPageHidden();
        }

        protected Bitmap processBitmaps(Bitmap... bitmaps) {
            return filterRenderer.applyFilter(bitmaps[0]);
        }
    }

    /**
     * Shown during saving and background filtering; onPageHidden is its counterpart.
     */
    @Override
    public void onPageShown() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageHidden() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Handles any request whose resultCode is RESULT_REPLACE, since requestCode is not checked. A
     * null data first lets onPickFailed decide whether to close, and execution then continues to
     * the resultCode test.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            onPickFailed();
        }
        if (resultCode != RESULT_REPLACE) {
            return;
        }
        String filepath;
        filepath = data.getStringExtra("Photopath");
        // BGORFRONT picks which image to replace; "BG" goes through the same short-side scaling to
        // screenWidth as onCreate, but without the launch preset filter.
        if (data.getStringExtra("BGORFRONT").equals("BG")) {
            EventTracker.trackEvent(getApplicationContext(), "replace_bg");

            File file = new File(filepath);
            if (!file.exists()) {//文件不存在
                Toast.makeText(getApplicationContext(), "文件不存在请您选择其他图片!", Toast.LENGTH_SHORT).show();
            } else {
                Bitmap bitmap;
                bitmap = compressToBitmap(new Compressor(this), file);

                if (bitmap.getWidth() < bitmap.getHeight()) {
                    double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
                    maskBitmap = ImageFilterUtils.cropPortrait(getApplicationContext(), Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (screenWidth * ratio), false));
                } else if (bitmap.getWidth() > bitmap.getHeight()) {
                    double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                    maskBitmap = ImageFilterUtils.cropLandscape(getApplicationContext(), Bitmap.createScaledBitmap(bitmap, (int) (screenWidth * ratio), screenWidth, false));
                } else if (bitmap.getWidth() == bitmap.getHeight()) {
                    maskBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenWidth, false);
                }

                // Lays out the template again and refilters the front image before the new
                // background is drawn.
                applyTemplate(currentTemplate);
                // applyTemplate keeps the old background once a front filter is set, so the new
                // one is drawn here as a mask crop is.
                showFilteredMask();
            }
        } else if (data.getStringExtra("BGORFRONT").equals("FRONT")) {
            EventTracker.trackEvent(getApplicationContext(), "replace_front");

            File file = new File(filepath);
            if (!file.exists()) {//文件不存在
                Toast.makeText(getApplicationContext(), "文件不存在请您选择其他图片!", Toast.LENGTH_SHORT).show();
            } else {
                // The new front is only compressed; applyTemplate runs it through frontFilter, so
                // the chosen front filter carries over.
                frontBitmap = compressToBitmap(new Compressor(this), file);
                applyTemplate(currentTemplate);
            }
        }
    }

    /**
     * Loads the crop result and uses it for both images, as onBitmapReady's default branch does;
     * on IOException nothing is replaced and the stack trace is printed.
     */
    private void handleCropIntent(Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        Bitmap rawBitmap = null;
        try {
            frontBitmap = rawBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            maskBitmap = ImageFilterUtils.cropPortrait(getApplicationContext(), rawBitmap);
            applyTemplate(currentTemplate);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the crop result into the image cropState names; any state other than CROP_FRONT_STATE,
     * including 0, goes to the background. The front is shown without frontFilter, while the
     * background goes through whatever filter the renderer last received.
     */
    private void applyCroppedBitmap(Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        Bitmap croppedBitmap = null;
        try {
            croppedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            if (cropState == CROP_FRONT_STATE) {
                frontBitmap = croppedBitmap;
                mFrontImage.setImageBitmap(croppedBitmap);
            } else {
                maskBitmap = croppedBitmap;
                mMaskTRoundView.setBaseBitmap(filterRenderer.applyFilter(maskBitmap), screenSize.x, screenSize.x);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the flags again on every resume, which also restores FULLSCREEN and IMMERSIVE_STICKY
     * after onCreate's last call cut the set down to HIDE_NAVIGATION.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("生命周期", "onResume");
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
