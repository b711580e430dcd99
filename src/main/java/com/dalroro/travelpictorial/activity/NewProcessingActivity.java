/*
 * Shows one photo, loaded from the image path in the launching intent, with a filter from a fixed
 * list applied. The user can switch filters, save the shown picture into the DCIM/Camera folder,
 * or pass it on to the pip and paster screens. onCreate reads the path and template index, builds
 * the filter list and renders the first preview synchronously through the shared FilterRenderer;
 * ProcessImageTask runs the same renderer off the main thread while the progress bar shows. Panel
 * toggling goes through onClick, while home, save, pip and paster go through onTouch so each
 * button can show a pressed look between finger down and up. The hasSaved flag and savedFile, set
 * by the save path, decide which file the pip and paster screens receive.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.magicfilter.filter.base.core.BaseFilter;
import com.dalroro.magicfilter.filter.base.core.FilterRenderer;
import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.FilterAdapter;
import com.dalroro.travelpictorial.adapter.TemplateAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.helper.EventTracker;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewProcessingActivity extends BaseActivity implements View.OnClickListener ,View.OnTouchListener{
    @BindView(R.id.fl_photo_save)
    RelativeLayout msaveLayout;
    @BindView(R.id.fl_photo_pip)
    RelativeLayout mpipLayout;
    @BindView(R.id.fl_photo_paster)
    RelativeLayout mpasterLayout;
    @BindView(R.id.fl_photo_filter)
    RelativeLayout mFilterLayout;
    @BindView(R.id.notify_back_layout)
    RelativeLayout mBtnBack;
    @BindView(R.id.notify_goback_home)
    RelativeLayout mBtnHome;
    @BindView(R.id.iv_photo_save)
    ImageView mImgSave;
    @BindView(R.id.iv_photo_pip)
    ImageView mImgPip;
    @BindView(R.id.iv_photo_paster)
    ImageView mImgPaster;
    @BindView(R.id.iv_photo_filter)
    ImageView mImgFilter;
    @BindView(R.id.ll_bottom)
    LinearLayout mMenuBottom;
    @BindView(R.id.filter_listView)
    RecyclerView mFilterListView;
    @BindView(R.id.tv_photo_save)
    TextView tvsave;
    @BindView(R.id.tv_photo_pip)
    TextView tvpip;
    @BindView(R.id.tv_photo_paster)
    TextView tvpaster;
    @BindView(R.id.tv_photo_filter)
    TextView tvfilter;
    @BindView(R.id.processing_img)
    ImageView mImgPhoto;
    @BindView(R.id.photo_gohome)
    ImageView mImgGoHome;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Real display size from getRealMetrics, including the areas used by the status and navigation
     * bars; it sizes the bottom menu in onCreate.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Shared renderer: setFilter picks the filter and applyFilter renders with whichever filter
     * was set last, both here in onCreate and in ProcessImageTask.
     */
    FilterRenderer filterProcessor;
    private int counter = 0;
    private int unusedCounter;
    private TemplateAdapter templateAdapter;
    private TemplateModel templateModel;

    private static final int REQUEST_CODE_A = 0xfa5;
    static final int MODE_FILTER = 0xfa6;
    private static final int REQUEST_CODE_C = 0xfa7;
    private static final int REQUEST_CODE_F = 0x138d;
    private static final int REQUEST_CODE_G = 0x138e;
    int currentMode = MODE_FILTER;
    Bitmap sourceBitmap = null;
    private Bitmap processedBitmap = null;
    /**
     * Mirrors whether mFilterListView is visible; every branch in onClick that shows or hides the
     * list sets it to match.
     */
    private boolean filterPanelOpen = false;
    /**
     * Target of the most recent save; it is read by pip and paster only while hasSaved is true.
     */
    private File savedFile;
    /**
     * Set when a save touch is released and cleared again if writing the file throws.
     */
    private boolean hasSaved = false;

    private FilterAdapter filterAdapter;
    /**
     * 40 entries with NONE at index 0; onCreate indexes this array directly with templateIndex, so
     * that index must lie in 0..39.
     */
    private final FilterType[] filterTypes = {
            FilterType.NONE,
            FilterType.FAIRYTALE, FilterType.SUNRISE, FilterType.SUNSET,
            FilterType.WHITECAT, FilterType.BLACKCAT, FilterType.SKINWHITEN,
            FilterType.HEALTHY, FilterType.SWEETS, FilterType.ROMANCE,
            FilterType.SAKURA, FilterType.WARM, FilterType.ANTIQUE,
            FilterType.NOSTALGIA, FilterType.CALM, FilterType.LATTE,
            FilterType.TENDER, FilterType.COOL, FilterType.EMERALD,
            FilterType.EVERGREEN, FilterType.AMARO, FilterType.BRANNAN,
            FilterType.BROOKLYN, FilterType.EARLYBIRD, FilterType.FREUD,
            FilterType.HEFE, FilterType.HUDSON, FilterType.INKWELL,
            FilterType.KEVIN, FilterType.LOMO, FilterType.N1977,
            FilterType.NASHVILLE, FilterType.PIXAR, FilterType.RISE,
            FilterType.SIERRA, FilterType.SUTRO, FilterType.TOASTER2,
            FilterType.VALENCIA, FilterType.WALDEN, FilterType.XPROII
    };
    /**
     * Size from getSize, which leaves out system decoration areas and can therefore be smaller
     * than screenWidth and screenHeight.
     */
    private Point screenSize;
    private Dialog progressDialog;
    BaseFilter filter;
    private BaseFilter cachedFilter;
    int templateIndex;
    private static final float SCALE_FACTOR = 1.1f;

    private FilterAdapter.FilterItemListener filterListener = new FilterSelectListener(this);

    private TemplateAdapter.OnTemplateSelectListener templateListener = new TemplateScrollListener(this);

    @SuppressLint({"NewApi","ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);
        ButterKnife.bind(this);
        filterProcessor = new FilterRenderer(this);

        //设置图片铺满屏幕的
        mImgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMenuBottom.getLayoutParams();
        params.width = screenWidth;
        // The menu takes the height left under a 44dp bar and a 3:4 photo area as wide as the
        // screen; for example, a 1080x1920 screen at density 3 gives 1920 - 132 - 4*1080/3 = 1920
        // - 132 - 1440 = 348 pixels.
        params.height = screenHeight - DensityUtils.dp2px(this, 44.0F) - 4 * screenSize.x / 3;
        Log.i("屏幕大小","宽度" + params.width + "高度" + params.height);
        mMenuBottom.setLayoutParams(params);

        mFilterLayout.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnHome.setOnTouchListener(this);
        msaveLayout.setOnTouchListener(this);
        mpipLayout.setOnTouchListener(this);
        mpasterLayout.setOnTouchListener(this);
        mImgPhoto.setOnClickListener(this);

        // With an empty or missing path, sourceBitmap stays null and no preview is set below.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("image"))) {
            sourceBitmap = compressToBitmap(new Compressor(this), new File(getIntent().getStringExtra("image")));
        }
        // A missing or negative index leaves templateIndex at its default 0, which selects NONE.
        if(getIntent().getIntExtra("template",-1)>=0){
            templateIndex = getIntent().getIntExtra("template", -1);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same templateIndex that picks the initial filter below.
        filterAdapter = new FilterAdapter(NewProcessingActivity.this, filterTypes, templateIndex);

        mFilterListView.setAdapter(filterAdapter);
        filterAdapter.setOnFilterItemListener(filterListener);

        // The first preview is rendered on the main thread, not through ProcessImageTask, so the
        // progress bar is not shown for it.
        if(sourceBitmap!=null){
            filterProcessor.setFilter(FilterFactory.createFilter(filterTypes[templateIndex]));
            Bitmap bitmap = filterProcessor.applyFilter(sourceBitmap);
            setPhoto(bitmap);
        }


    }

    /**
     * Builds the same fixed file name on each call, so every temporary image takes the place of
     * the one before.
     */
    public File getTempImageFile(){
        File appPicturesDir = getAppPicturesDir();   //临时文件就保存在这里
        return new File(appPicturesDir.getPath() +File.separator + "IMG_temp.jpg");
    }

    /**
     * Puts the "image" and "template" extras that onCreate reads back.
     */
    public static void start(Activity context, String filePath, int templateIndex) {
        Intent intent = new Intent(context, NewProcessingActivity.class);
        intent.putExtra("image", filePath);
        intent.putExtra("template",templateIndex);
        context.startActivity(intent);
    }

    void setPhoto(Bitmap bitmap){
        mImgPhoto.setImageBitmap(bitmap);
    }

    /**
     * Applies the renderer's current filter to the first bitmap off the main thread; the progress
     * bar is shown before the work starts and hidden when the result arrives.
     */
    @SuppressLint("NewApi")
    class ProcessImageTask extends AsyncTask<Bitmap, Void, Bitmap>{

        /**
         * Checked when the result arrives; only MODE_FILTER leads to the result being displayed.
         */
        int mode;

        ProcessImageTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onPageShown();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return processBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            applyResult(bitmap);
        }

        /**
         * The progress bar is hidden in every case, so a null result does not leave it showing.
         */
        protected void applyResult(Bitmap result) {
            if (result != null) {
                if (mode == MODE_FILTER) {
                    setPhoto(result);
                }
            }
            onPageHidden();
        }

        /**
         * Only params[0] is used; any further bitmaps passed to execute are ignored.
         */
        protected Bitmap processBitmap(Bitmap... params) {
            Bitmap source = params[0];
            return filterProcessor.applyFilter(source);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same route as the back key in onKeyDown: open the camera screen and close this one.
            case R.id.notify_back_layout:
                startActivity(new Intent(NewProcessingActivity.this, CameraActivity.class));
                finish();
                break;
            // Tapping the photo closes the filter panel and resets the filter button to its
            // unselected look, the same state as the closing branch below.
            case R.id.processing_img:
                filterPanelOpen = false;
                mFilterListView.setVisibility(View.GONE);
                mImgFilter.setImageResource(R.mipmap.photo_filter);
                tvfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
                break;
            case R.id.fl_photo_filter:
                EventTracker.trackEvent(getApplicationContext(), "handle_FilterBtn");
                // Toggles between the two states, switching the list visibility, the icon and the
                // text colour together with the flag.
                if (!filterPanelOpen) {
                    filterPanelOpen = true;
                    mFilterListView.setVisibility(View.VISIBLE);
                    mImgFilter.setImageResource(R.mipmap.photo_down_filter);
                    tvfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                } else {
                    filterPanelOpen = false;
                    mFilterListView.setVisibility(View.GONE);
                    mImgFilter.setImageResource(R.mipmap.photo_filter);
                    tvfilter.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the camera screen and is consumed; other keys keep their normal function.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        startActivity(new Intent(NewProcessingActivity.this, CameraActivity.class));
        finish();
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled after super.onDestroy so their pixel memory is released as soon as
        // the screen goes away.
        if (processedBitmap != null) {
            processedBitmap.recycle();
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        // Dismissing a dialog still attached to a destroyed activity avoids a leaked-window error.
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

    @Override
    public void onPageShown() {
        // Shown around ProcessImageTask and around the save in onTouch; onPageHidden undoes it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageHidden() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // API 12 to 18 hide the bars without immersive mode. On API 19 and later, the status and
        // navigation bars are hidden in sticky immersive mode, and this is reapplied on each
        // resume so it holds after coming back from another screen.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower
            // api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Returning true for every view consumes ACTION_DOWN, which is what makes the same view
     * receive the matching ACTION_UP; each button acts on release and only changes its look on
     * press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.notify_goback_home:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    mImgGoHome.setImageResource(R.mipmap.photo_gohome);
                }
                // MainActivity is started without finishing this screen, so it stays in the back
                // stack.
                if (event.getAction()==MotionEvent.ACTION_UP){
                    mImgGoHome.setImageResource(R.mipmap.navigation_home);
                    startActivity(new Intent(NewProcessingActivity.this, MainActivity.class));
                }
                break;
            case R.id.fl_photo_save:
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    EventTracker.trackEvent(getApplicationContext(), "ac_Save_new");
                    mImgSave.setImageResource(R.mipmap.photo_down_save);
                    tvsave.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                if (event.getAction()==MotionEvent.ACTION_UP){
                    // From here on, pip and paster open savedFile instead of the intent's image
                    // path, unless the save below fails.
                    hasSaved = true;
                    mImgSave.setImageResource(R.mipmap.photo_save);
                    tvsave.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
                    onPageShown();
                    // The result of mkdirs is not checked; an already existing folder makes it
                    // return false and is fine.
                    File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                    cameraDir.mkdirs();

                    // The name is precise to the second, so two saves within one second reuse a
                    // name, and the delete below removes the earlier file first.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    String imageFileName = dateFormat.format(new Date()) + ".jpg";
                    savedFile = new File(cameraDir.getPath() + File.separator+imageFileName);

                    if (savedFile.exists()) {
                        savedFile.delete();
                    }
                    try (FileOutputStream out = new FileOutputStream(savedFile)) {
                        // The drawing cache holds the view as drawn, at the view's pixel size with
                        // CENTER_CROP applied, not at the size of sourceBitmap; it is written as
                        // JPEG at quality 100.
                        mImgPhoto.setDrawingCacheEnabled(true);
                        Bitmap bitmap = mImgPhoto.getDrawingCache();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        // A scan broadcast for the file lets gallery apps list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(savedFile);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        onPageHidden();
                        // The cache is released only after a successful write.
                        mImgPhoto.setDrawingCacheEnabled(false);
                        Toast.makeText(NewProcessingActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    } catch (IOException ex) { // also a missing folder (FileNotFoundException)
                        ex.printStackTrace();
                        Log.i("保存图片异常",ex.toString()+"");
                        hasSaved = false;
                        onPageHidden();
                        Toast.makeText(NewProcessingActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.fl_photo_pip:
                if (event.getAction()== MotionEvent.ACTION_DOWN) {
                    EventTracker.trackEvent(getApplicationContext(), "ac_Pip");
                    mImgPip.setImageResource(R.mipmap.photo_down_pip);
                    tvpip.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    mImgPip.setImageResource(R.mipmap.photo_pip);
                    tvpip.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
                    // One path is passed for all three path arguments, paired with the current
                    // templateIndex.
                    if (hasSaved)
                        PhotoProcessingActivity.launch(NewProcessingActivity.this, savedFile.getPath(), savedFile.getPath(), savedFile.getPath(), templateIndex);
                    else
                        PhotoProcessingActivity.launch(NewProcessingActivity.this, getIntent().getStringExtra("image"), getIntent().getStringExtra("image"), getIntent().getStringExtra("image"), templateIndex);
                }
                break;
            case R.id.fl_photo_paster:
                if (event.getAction()== MotionEvent.ACTION_DOWN) {
                    EventTracker.trackEvent(getApplicationContext(), "ac_Paster");
                    mImgPaster.setImageResource(R.mipmap.photo_down_paster);
                    tvpaster.setTextColor(getResources().getColor(R.color.edit_pic_text_maker_color));
                }
                if (event.getAction()==MotionEvent.ACTION_UP) {
                    mImgPaster.setImageResource(R.mipmap.photo_paster);
                    tvpaster.setTextColor(getResources().getColor(R.color.edit_pic_text_unmaker_color));
                    // As with pip, savedFile is used if the last save succeeded, otherwise the original
                    // image path.
                    if (hasSaved)
                        PhotoPasterActivity.startWithReturn(NewProcessingActivity.this, savedFile.getPath(), savedFile.getPath(), templateIndex);
                    else
                        PhotoPasterActivity.startWithReturn(NewProcessingActivity.this, getIntent().getStringExtra("image"), getIntent().getStringExtra("image"), templateIndex);
                }
                break;
        }
        return true;
    }
}
