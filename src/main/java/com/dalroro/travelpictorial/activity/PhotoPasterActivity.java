/*
 * Lets the user place one template sticker over a photo, pick a filter for the photo, swap the
 * photo through an album picker and save the composed square. onCreate loads and compresses the
 * image path from the Intent, runs it once through a DefaultCameraFilter, sizes a square
 * StickerLayout to the screen width and shows the first template. applyTemplate re-renders the
 * background with currentFilter whenever the template or the photo changes. The bottom
 * RecyclerView is shared by both tabs: its adapter is swapped, and currentMode records which list
 * is shown. Back and save leave through the static returnTarget, which start and startWithReturn
 * set before launching.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.StickerLayout;
import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.PasterAdapter;
import com.dalroro.travelpictorial.adapter.PipFilterAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.magicfilter.filter.base.core.FilterRenderer;
import com.dalroro.magicfilter.filter.base.core.BaseFilter;
import com.dalroro.magicfilter.filter.base.core.IntensityFilter;
import com.dalroro.magicfilter.filter.effect.DefaultCameraFilter;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.magicfilter.util.DensityUtils;
import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 贴纸拍照画面
 */
public class PhotoPasterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Square canvas that holds the filtered photo as its background plus the sticker that
     * applyTemplate or showDefaultPaster adds.
     */
    @BindView(R.id.masktroundview)
    StickerLayout mStickerLayout;

    @BindView(R.id.notify_back_layout)
    RelativeLayout mBtnBack;
    @BindView(R.id.notify_navi_save)
    RelativeLayout mBtnSave;
    @BindView(R.id.ll_bottom)
    LinearLayout mMenuBottom;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.fl_paster)
    RelativeLayout mPasterLayout;
    @BindView(R.id.fl_filter)
    RelativeLayout mFilterLayout;
    @BindView(R.id.fl_ablum)
    RelativeLayout mAlbumLayout;

    @BindView(R.id.iv_paster)
    ImageView mPasterIcon;
    @BindView(R.id.iv_filter)
    ImageView mFilterIcon;



    @BindView(R.id.tv_paster)
    TextView tvpaster;
    @BindView(R.id.tv_filter)
    TextView tvfilter;
    @BindView(R.id.tv_ablum)
    TextView tvAlbum;

    /**
     * One list serves both the paster and the filter tab; onClick swaps its adapter instead of
     * switching between two lists.
     */
    @BindView(R.id.filter_listView)
    RecyclerView mFilterListView;

    /**
     * Shared renderer whose filter is switched before each applyFilter call, so BitmapProcessTask
     * uses whichever filter was set last.
     */
    FilterRenderer filterRenderer;

    private PipFilterAdapter filterAdapter;
    private PasterAdapter pasterAdapter;

    /**
     * Static so it survives from the launcher call into onCreate. An empty string sends back
     * navigation to MainActivity; any other value sends it to NewProcessingActivity with this
     * path.
     */
    private static String returnTarget = "";
    /**
     * Stays 0 when the Intent has no "num" extra or a negative one, and is passed on to
     * NewProcessingActivity when leaving.
     */
    private int num;


    private static final int ALT_CODE_FIRST = 5005;
    private static final int ALT_CODE_SECOND = 5006;

    /**
     * Filled from getRealMetrics, so these include the system bars; screenSize below is the usable
     * area from getSize.
     */
    private int screenWidth;
    private int screenHeight;

    private Point screenSize;

    private static final int MODE_PASTER = 4005;
    static final int MODE_SHOW_RESULT = 4006;
    static final int MODE_FILTER = 4007;

    /**
     * Starts in paster mode because onCreate installs pasterAdapter on the shared list first.
     */
    int currentMode = MODE_PASTER;

    private static final int REQUEST_CODE_ALBUM = 100;

    private static final float SCALE_FACTOR = 1.1f;

    private TemplateModel template;

    Bitmap sourceBitmap = null;
    private Bitmap backupBitmap = null;
    /**
     * The background currently shown, rebuilt by every applyTemplate call and recycled in
     * onDestroy.
     */
    Bitmap resultBitmap = null;

    private Dialog dialog;

    /**
     * The order here is the order of the filter list, with BNONE at position 0.
     */
    private final FilterType[] FILTER_TYPES = new FilterType[]{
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
     * Nothing in this class assigns it, so it stays null until set from outside; every background
     * render hands its current value to filterRenderer.setFilter.
     */
    BaseFilter currentFilter;

    //滤镜切换监听器
    private PipFilterAdapter.OnFilterSelectListener filterListener = new PhotoPasterPipFilterListener(this);

    //贴图切换监听器
    private PasterAdapter.OnPasterSelectListener pasterListener = new PhotoPasterTemplateListener(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏系统栏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // For API 12 to 18, bars are hidden plainly; from API 19 IMMERSIVE_STICKY lets a swipe
            // show them briefly before they hide again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // setSystemUiVisibility replaces the whole flag set, so after this call only
        // HIDE_NAVIGATION is in effect until onResume applies the fuller set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_photo_paster);
        Log.i("生命周期","onCreate");
        ButterKnife.bind(this);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        filterRenderer = new FilterRenderer(this);
        // An IntensityFilter of 0 is installed before any photo has been loaded.
        filterRenderer.setFilter(new IntensityFilter(0f));

        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mPasterLayout.setOnClickListener(this);
        mFilterLayout.setOnClickListener(this);
        mAlbumLayout.setOnClickListener(this);

        Compressor loader;

        // A negative or missing extra leaves num at its default of 0.
        if (getIntent().getIntExtra("num",-1)>=0){
            num = getIntent().getIntExtra("num",-1);
        }

        // With no image path, sourceBitmap stays null and the filter step below is skipped.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("image")))
            try {
                File file = new File(getIntent().getStringExtra("image"));
                if (!file.exists()){
                    Toast.makeText(getApplicationContext(), "文件不存在请您选择其他图片!", Toast.LENGTH_SHORT).show();
                    // Returning here skips all layout sizing and sticker setup, since the activity
                    // is closing.
                    this.finish();
                    return;
                }
                loader = new Compressor(this);
                sourceBitmap = loader.compressToBitmap(file);

            } catch (Exception e) {
                Toast.makeText(this, "图片生成出现异常", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        if (sourceBitmap != null){
            // The camera filter is baked into sourceBitmap once, so every later render starts from
            // this already filtered base.
            filterRenderer.setFilter(new DefaultCameraFilter());
            try{
                sourceBitmap = filterRenderer.applyFilter(sourceBitmap);
            }catch(Exception e){
                sourceBitmap = filterRenderer.applyFilter(sourceBitmap);
            }
        }

        ViewGroup.LayoutParams params = mMenuBottom.getLayoutParams();
        // The menu takes what is left below the square canvas. Example: a 1080 x 1920 real screen
        // where dp2px(152) gives 456 leaves 1920 - 456 - 1080 = 384 px.
        params.height = screenHeight
                - DensityUtils.dp2px(this, 152f)-screenWidth;
        params.width = screenWidth;
        mMenuBottom.setLayoutParams(params);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(layoutManager);

        final List<TemplateModel> templates = getPasters();
        pasterAdapter = new PasterAdapter(templates, getApplicationContext());
        pasterAdapter.setSelectListener(pasterListener);

        mFilterListView.setAdapter(pasterAdapter);

        ViewGroup.LayoutParams stickerParams = mStickerLayout.getLayoutParams();
        stickerParams.width = screenSize.x;
        // Width and height both use screenSize.x, which keeps the canvas square.
        stickerParams.height = screenSize.x;
        mStickerLayout.setLayoutParams(stickerParams);


        // template is still unset at this point in onCreate, so the default sticker path runs
        // here.
        if (template != null) {
            applyTemplate(template);
        } else {
            showDefaultPaster();
        }

    }

    /**
     * returnTarget is static and is not put in the Intent, so it outlives this instance. start()
     * and the back button and key handlers clear it.
     */
    public static void startWithReturn(Activity activity, String imagePath,String targetPath,int num){
        Intent intent = new Intent(activity,PhotoPasterActivity.class);
        intent.putExtra("image",imagePath);
        intent.putExtra("num",num);
        returnTarget = targetPath;
        activity.startActivity(intent);
    }

    public static void start(Activity activity,String imagePath,int num){
        Intent intent = new Intent(activity, PhotoPasterActivity.class);
        intent.putExtra("image",imagePath);
        intent.putExtra("num",num);
        returnTarget = "";
        activity.startActivity(intent);
    }

    //获取默认的贴图
    private void showDefaultPaster() {
        // Uses the first template, so getPasters() must return a non-empty list or get(0) throws.
        template = (TemplateModel) getPasters().get(0);
        int side = screenSize.x;
        // Template geometry is stored as fractions of the square side. Example: side 1080 with
        // width 0.5 gives a 540 px sticker, and x 0.25 places it 270 px from the left.
        int width = (int) (side * template.getWidth());
        int height = (int) (side * template.getHeight());
        int x = (int) (side * template.getX());
        int y = (int) (side * template.getY());

        // The filter has to be set before applyFilter, because the renderer applies whichever
        // filter it currently holds.
        filterRenderer.setFilter(currentFilter);
        resultBitmap = filterRenderer.applyFilter(sourceBitmap);

        mStickerLayout.setBackgroundImage(resultBitmap);
        mStickerLayout.setZoomRes(R.drawable.ic_resize);
        mStickerLayout.setRemoveRes(R.drawable.ic_remove);
        mStickerLayout.addSticker(
                loadAssetBitmap(template.getDir(), "01.png"), x, y, width, height);
        // The template named 无贴纸 still goes through addSticker, and the child it adds at index 1
        // is then removed.
        if(template.getName().equals("无贴纸")) {
            mStickerLayout.removeViewAt(1);
        }

    }

    //切换贴图
    void applyTemplate(TemplateModel t) {
        // addSticker replaces the sticker of an earlier call, so the layout holds at most one.
        this.template = t;
        int side = screenSize.x;
        int width = (int) (side * t.getWidth());
        int height = (int) (side * t.getHeight());
        int x = (int) (side * t.getX());
        int y = (int) (side * t.getY());

        filterRenderer.setFilter(currentFilter);
        resultBitmap = filterRenderer.applyFilter(sourceBitmap);


        mStickerLayout.setBackgroundImage(resultBitmap);
        mStickerLayout.setZoomRes(R.drawable.ic_resize);
        mStickerLayout.setRemoveRes(R.drawable.ic_remove);
        mStickerLayout.addSticker(
                loadAssetBitmap(t.getDir(), "01.png"), x, y, width, height);
        if(t.getName().equals("无贴纸")) {
            mStickerLayout.removeViewAt(1);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_back_layout:
                // Back leads to NewProcessingActivity only when startWithReturn supplied a target;
                // otherwise it returns to MainActivity.
                if (!returnTarget.equals("")){
                    NewProcessingActivity.start(this,returnTarget,num);
                    this.overridePendingTransition(0, android.R.anim.slide_in_left);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                // The static target is cleared so that a later launch does not inherit this return
                // path.
                returnTarget = "";
                finish();
                break;
            case R.id.notify_navi_save:

                EventTracker.trackEvent(getApplicationContext(), "save_photo");
                EventTracker.trackEvent(getApplicationContext(), "save_photo_ablum");
                HashMap<String, String> params = new HashMap<>();
                // template is always set by this point, because onCreate assigns it through
                // showDefaultPaster.
                params.put("type", template.getName());
                EventTracker.trackEvent(getApplicationContext(), "templates", params);

                // Editing is switched off before the capture, and onResume switches it back on
                // when the user returns.
                mStickerLayout.setEditMode(false);
                onPageShown();
                // The file name has second precision, so two saves within the same second produce
                // the same name.
                String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                // The window is captured and cropped, then saved, and the saved result is handed
                // to ShareImgActivity in that order.
                ShareImgActivity.launch(this, saveBitmapToCamera(captureView(getWindow().getDecorView().getRootView()), time+".jpg",true),"paster");
                // Runs a PhotoPasterHideProgressRunnable one second after the progress bar was
                // shown.
                mProgressBar.postDelayed(new PhotoPasterHideProgressRunnable( this ), 1000);
                break;
            case R.id.fl_paster:
                // Tapping the tab that is already active does nothing.
                if (currentMode != MODE_PASTER) {
                    EventTracker.trackEvent(getApplicationContext(), "handle_pasterbtn");
                    resetTabColors();
                    List<TemplateModel> templates = getPasters();
                    pasterAdapter = new PasterAdapter(templates, getApplicationContext());
                    pasterAdapter.setSelectListener(pasterListener);
                    mFilterListView.setAdapter(pasterAdapter);
                    // indexOf depends on TemplateModel equality with the freshly fetched list and
                    // gives -1 when no entry matches.
                    pasterAdapter.setSelectedPosition(templates.indexOf(this.template));
                    currentMode =  MODE_PASTER;
                    mPasterIcon.setImageResource(R.mipmap.photo_down_paster);
                    tvpaster.setTextColor(getResources()
                            .getColor(R.color.edit_pic_text_maker_color));
                }
                break;
            case R.id.fl_filter:
                if (currentMode !=  MODE_FILTER) {
                    EventTracker.trackEvent(getApplicationContext(), "handle_PasterFilterBtn");
                    resetTabColors();
                    // A new adapter is built on every switch, so the filter list does not restore
                    // its earlier selection here.
                    filterAdapter = new PipFilterAdapter(this, FILTER_TYPES);
                    filterAdapter.setSelectListener(filterListener);
                    mFilterListView.setAdapter(filterAdapter);
                    currentMode =  MODE_FILTER;
                    mFilterIcon.setImageResource(R.mipmap.photo_down_filter);
                    tvfilter.setTextColor(getResources()
                            .getColor(
                                    R.color.edit_pic_text_maker_color));
                }
                break;
            case R.id.fl_ablum:
                EventTracker.trackEvent(getApplicationContext(), "replace_paster_bg");
                // onActivityResult does not check requestCode, so any successful result is read as
                // a photo choice.
                startActivityForResult(new Intent(this, PhotoSelectorActivity.class),
                        REQUEST_CODE_ALBUM);
                break;
            default:
                break;
        }
    }

    /**
     * Back is handled here and consumed by returning true; other keys keep their normal function.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than Back goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (!returnTarget.equals("")){
            NewProcessingActivity.start(this,returnTarget,num);
            this.overridePendingTransition(0, android.R.anim.slide_in_left);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        returnTarget = "";
        finish();

        return true;
    }

    private void resetTabColors() {
        mFilterIcon.setImageResource(R.mipmap.photo_filter);
        mPasterIcon.setImageResource(R.mipmap.photo_paster);
        tvfilter.setTextColor(getResources()
                .getColor(R.color.edit_pic_text_unmaker_color));
        tvAlbum.setTextColor(getResources()
                .getColor(R.color.edit_pic_text_unmaker_color));
        tvpaster.setTextColor(getResources()
                .getColor(R.color.edit_pic_text_unmaker_color));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("生命周期","onDestroy");
        // Each bitmap is recycled only if it was ever created, because the image can fail to load.
        if (backupBitmap != null) {
            backupBitmap.recycle();
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        filterListener = null;
        pasterListener = null;
        fixGestureBoostContext(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_processing_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);

        //获取视图的图像
        Bitmap snapshot = Bitmap.createBitmap(view.getDrawingCache());

        //销毁视图的缓存以节省内存
        view.setDrawingCacheEnabled(false);

        int headerHeight = getResources().getDimensionPixelOffset(R.dimen.height_y);
        // The crop side is the screen width, matching the square canvas size set in onCreate.
        int side = DensityUtils.getScreenWidth(getApplication());
        //创建并返回仅包含内部内容的新位图
        Bitmap captured = Bitmap.createBitmap( snapshot, 0, headerHeight, side, side);

        return captured;
    }

    @Override
    public void onPageShown() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageHidden() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {//代表结果成功
            // The picker returns the full list of paths plus the index of the chosen one.
            ArrayList<String> photos = data.getStringArrayListExtra("PhotoList");//数据列表

            int index = data.getIntExtra("Index", -1); // 选中索引
            File imgFile = new File(photos.get(index));
            if (!imgFile.exists()){
                Toast.makeText(getApplicationContext(), "文件不存在请您选择其他图片!", Toast.LENGTH_SHORT).show();
            } else {
                Compressor loader = new Compressor(this);
                // The new photo replaces sourceBitmap without the DefaultCameraFilter pass that
                // onCreate applies.
                sourceBitmap = compressToBitmap(loader, imgFile);
                // Re-renders the current template and filter over the new photo, which keeps the
                // user's chosen sticker.
                applyTemplate(template);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("生命周期","onResume");
        // 隐藏系统栏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Turns sticker editing back on, undoing the setEditMode(false) done before a save.
        mStickerLayout.setEditMode(true);
    }

    /**
     * Runs filterRenderer.applyFilter on a background thread. The progress bar is shown before the
     * work and hidden after it, whether or not a result came back.
     */
    class BitmapProcessTask extends AsyncTask<Bitmap, Float, Bitmap> {
        /**
         * Only MODE_SHOW_RESULT puts the result on screen; any other mode just runs the filter and
         * hides the progress bar.
         */
        int mode;

        BitmapProcessTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onPageShown();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            finishProcessing(result);
        }

        protected void finishProcessing(Bitmap result) {
            // A null result or any other mode leaves the background unchanged.
            if (result != null && mode == MODE_SHOW_RESULT) {
                mStickerLayout.setBackgroundImage(result);
            }
            onPageHidden();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return processBitmap(params);
        }

        protected Bitmap processBitmap(Bitmap... params) {
            // Only the first bitmap argument is processed; any further arguments are ignored.
            return filterRenderer.applyFilter(params[0]);
        }




    }

}
