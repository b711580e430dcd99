/*
 * Runs a full-screen camera screen with a GL-filtered preview, template overlays and a shutter.
 * onCreate hides the system bars and sets full window brightness. It reads the real screen size
 * and sizes the preview, the 4:3 overlay and the bottom menu from it. It also fills the template
 * list and builds the FilterRenderer and the CameraController. The camera is opened in onResume
 * and released in onPause, so it is held only while the screen is in front. takePhoto hands shots
 * to CameraPictureCallback, and ProcessImageTask filters a bitmap and writes it to the temp file.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.magicfilter.camera.CameraState;
import com.dalroro.magicfilter.filter.effect.DefaultCameraFilter;
import com.dalroro.magicfilter.filter.base.core.BaseFilter;
import com.dalroro.magicfilter.filter.base.core.FilterRenderer;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.magicfilter.task.SavePictureTask;
import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.ComposeAdapter;
import com.dalroro.travelpictorial.adapter.FilterAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.helper.CameraInfoHelper;
import com.dalroro.travelpictorial.helper.DeviceUtils;
import com.dalroro.travelpictorial.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    private static final int REQUEST_CODE_STORAGE = 100002;
    private static final int REQUEST_CODE_CAMERA = 100001;
    int filterPosition;
    @BindView(R.id.btn_camera_filter)
    ImageView mBtnFilter;
    @BindView(R.id.btn_camera_shutter)
    ImageView mBtnShutter;
    @BindView(R.id.glsurfaceview_camera)
    GLSurfaceView cameraView;
    @BindView(R.id.notify_back_layout)
    RelativeLayout mBtnBack;
    @BindView(R.id.notify_change_layout)
    RelativeLayout mBtnSwitch;
    @BindView(R.id.compose_title)
    TextView mAlphaTitle;
    @BindView(R.id.compose_onlong)
    TextView mLongPressTip;
    @BindView(R.id.camera_compose_img)
    ImageView mImgCompose;
    @BindView(R.id.recyclerView)
    RecyclerView mTemplateRecyclerView;
    @BindView(R.id.fl_bottom)
    RelativeLayout mMenuBottom;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.camera_preview_compose)
    RelativeLayout mLayoutPreview;
    @BindView(R.id.camera_img_preview)
    ImageView mImgPreview;
    @BindView(R.id.preview_txt_title)
    TextView mTxtTitlePreview;
    @BindView(R.id.preview_txt_content)
    TextView mTxtContentPreview;


    private ImageView btnCompose;
    private SavePictureTask imageSaveTask;
    private CameraInfoHelper cameraInfoHelper;
    /**
     * true means the next switchCamera looks for a front-facing camera and false means a
     * back-facing one. Each successful match flips it.
     */
    private boolean useFrontCamera = true;
    Bitmap bitmap;
    int screenWidth;
    int screenHeight;
    private String[] permissionList = new String[]{};
    Boolean isReady = true;
    TemplateModel currentTemplate;
    /**
     * Filled by getSize, which may leave out system bar areas that getRealMetrics includes, so it
     * can differ from screenWidth/screenHeight.
     */
    Point screenSize;
    String barMode = "COM";
    CameraController cameraController;
    FilterRenderer filterRenderer;
    ComposeAdapter composeAdapter;
    FilterAdapter filterAdapter;
    /**
     * Entry 0 is NONE and there are 40 types in all.
     */
    final FilterType[] filterTypes = {FilterType.NONE,
            FilterType.FAIRYTALE, FilterType.SUNRISE,
            FilterType.SUNSET, FilterType.WHITECAT,
            FilterType.BLACKCAT,FilterType.SKINWHITEN,
            FilterType.HEALTHY, FilterType.SWEETS,
            FilterType.ROMANCE,FilterType.SAKURA,
            FilterType.WARM, FilterType.ANTIQUE,
            FilterType.NOSTALGIA, FilterType.CALM,
            FilterType.LATTE, FilterType.TENDER,
            FilterType.COOL,  FilterType.EMERALD,
            FilterType.EVERGREEN, FilterType.AMARO,
            FilterType.BRANNAN, FilterType.BROOKLYN,
            FilterType.EARLYBIRD, FilterType.FREUD,
            FilterType.HEFE, FilterType.HUDSON,
            FilterType.INKWELL, FilterType.KEVIN,
            FilterType.LOMO, FilterType.N1977,
            FilterType.NASHVILLE, FilterType.PIXAR,
            FilterType.RISE, FilterType.SIERRA,
            FilterType.SUTRO, FilterType.TOASTER2,
            FilterType.VALENCIA, FilterType.WALDEN,
            FilterType.XPROII};

    @SuppressLint("HandlerLeak")
    Handler handler = new CameraHandler(this);
    // One timer thread for the title and tip fades, ended in onDestroy.
    private final Timer timer = new Timer();

    ComposeAdapter.OnTemplateActionListener composeItemListener = new TemplateSelectListener(this);
    FilterAdapter.FilterItemListener filterItemListener = new CameraFilterSelectListener(this);
    /**
     * Listeners are created as field initializers, so they already exist when onCreate calls
     * setUpViews and registers them.
     */
    private View.OnClickListener clickListener = new CameraClickListener(this);

    /**
     * Order matters here. setContentView must come before ButterKnife.bind, and bind before
     * setUpViews, which uses the bound views. screenWidth and screenHeight must also be read
     * before setUpViews, since it sizes views from them.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用状态栏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        //修改亮度
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow
                .getAttributes();
        // 1.0F forces full brightness for this window only and leaves the system setting
        // unchanged.
        localLayoutParams.screenBrightness = 1.0F;
        localWindow.setAttributes(localLayoutParams);
        DisplayMetrics metric = new DisplayMetrics();
        // getRealMetrics counts the system bar areas too, which matches the full-screen flags set
        // above.
        getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;  // 屏幕高度（像素）
        setUpViews();

        filterRenderer = new FilterRenderer(this);
        // The renderer draws into cameraView. The camera itself is attached later, in startPreview
        // via setUpCamera.
        filterRenderer.setGLView(cameraView);
        filterRenderer.setFilter(new DefaultCameraFilter());

        cameraInfoHelper = new CameraInfoHelper(this);

        // Created last because the camera is opened only when onResume runs after onCreate.
        cameraController = new CameraController();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {

    }


    private void setUpViews() {

        //注册按钮监听事件
        findViewById(R.id.btn_camera_filter).setOnClickListener(clickListener);
        mBtnShutter.setOnClickListener(clickListener);
        mBtnFilter.setOnClickListener(clickListener);
        mBtnBack.setOnClickListener(clickListener);
        mBtnSwitch.setOnClickListener(clickListener);
        mImgCompose.setOnClickListener(clickListener);
        mLayoutPreview.setOnClickListener(clickListener);
        btnCompose = findViewById(R.id.btn_camera_compose);
        btnCompose.setOnClickListener(clickListener);
        findViewById(R.id.take_video).setOnClickListener(clickListener);


        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        RelativeLayout.LayoutParams  cameraViewLP = (RelativeLayout.LayoutParams)cameraView.getLayoutParams();
        // The preview view covers the whole real screen, bars included.
        cameraViewLP.width = this.screenWidth;
        cameraViewLP.height = this.screenHeight;
        Log.i("屏幕大小","宽度"+cameraViewLP.width+"高度"+cameraViewLP.height);
        cameraView.setLayoutParams(cameraViewLP);
        RelativeLayout.LayoutParams  composeImgLP = (RelativeLayout.LayoutParams)mImgCompose.getLayoutParams();
        composeImgLP.width = screenWidth;
        // The overlay is 4:3 on the screen width; for example, 1080 wide gives 1080*4/3 = 1440
        // high.
        composeImgLP.height = screenWidth*4/3;
        Log.i("屏幕大小","宽度"+composeImgLP.width+"高度"+composeImgLP.height);
        mImgCompose.setLayoutParams(composeImgLP);
        RelativeLayout.LayoutParams  menuBottomLP = (RelativeLayout.LayoutParams)mMenuBottom.getLayoutParams();
        menuBottomLP.width = screenWidth;
        // The menu takes the height left under a 44 dp bar and the 4:3 area. For example, with a
        // real height of 2340, a width of 1080 and 44 dp = 132 px, it gets 2340 − 132 − 1440 =
        // 768. This uses screenSize.x, not screenWidth.
        menuBottomLP.height = this.screenHeight - DensityUtils.dp2px(this,44.0F)-screenSize.x*4/3;
        Log.i("屏幕大小","宽度"+menuBottomLP.width+"高度"+menuBottomLP.height);
        mMenuBottom.setLayoutParams(menuBottomLP);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTemplateRecyclerView.setLayoutManager(mLayoutManager);
        // Item 0 becomes the starting template below, so an empty list throws
        // IndexOutOfBoundsException there.
        List<TemplateModel> composes = getComposes();
        composeAdapter = new ComposeAdapter(composes, this.getApplicationContext());
        composeAdapter.setOnTemplateActionListener(composeItemListener);
        mTemplateRecyclerView.setAdapter(composeAdapter);
        //初始化一下切换次数使用情况
        String useCount = AppUtils.getString("切换次数", this);
        // Stores "1" only while the stored value is empty, so a later value is never reset here.
        if(useCount.equals("")){
            AppUtils.putString("切换次数",this,"1");
        }
        currentTemplate = composes.get(0);
        try {
            // Loads 02.png from the template's asset folder as the overlay. If the file is
            // missing, the error is only logged and the overlay keeps whatever the layout gave it.
            InputStream is = getAssets().open(currentTemplate.getDir() + File.separator + "02.png");
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            mImgCompose.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the text, fades it out over 2 s, and raises it by 20% of the parent height over 3 s.
     * TitleHideTask fires at 1.9 s on a Timer thread, so any view change it makes has to be
     * posted to the UI thread.
     */
    final void showTitle(String text){

        mAlphaTitle.setText(text);
        // true makes both animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        alphaAnimation.setDuration(2000);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.2f);
        translateAnimation.setDuration(3000);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        mAlphaTitle.startAnimation(animationSet);
        TimerTask task = new TitleHideTask(this);
        // Each call adds one more task to the shared timer. Rapid repeat calls queue several hide
        // tasks, which run one after another.
        timer.schedule(task, 1900);

    }

    /**
     * Same animation as showTitle, but for a string resource, followed by ResourceTitleHideTask.
     */
    private void showTitleResource(int id){
        mAlphaTitle.setText(id);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(2000);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.2f);
        translateAnimation.setDuration(3000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        mAlphaTitle.startAnimation(animationSet);
        TimerTask task = new ResourceTitleHideTask(this);
        timer.schedule(task, 1900);

    }
    /**
     * Same animation on the long-press hint, followed by LongPressTipHideTask.
     */
    final void showLongPressTip(){
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        alphaAnimation.setDuration(2000);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.2f);
        translateAnimation.setDuration(3000);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        mLongPressTip.startAnimation(animationSet);
        TimerTask task = new LongPressTipHideTask(this);
        timer.schedule(task, 1900);

    }



    /**
     * currentTemplate is set before any asset I/O, so it changes even when loading the overlay
     * fails. The preview panel opens only the first time a template is chosen, while the overlay
     * is swapped on every call.
     */
    void selectTemplate(TemplateModel t){
        currentTemplate = t;
        try {
            //检查是否是第一次使用此模板，如果是则显示图片和文字
            String needDisplay = AppUtils.getString(t.getName(),this);
            // An empty stored value under the template's name marks a template that has not been
            // shown yet.
            if(needDisplay.equals("")){
                // Saves the mark before showing the panel. A later selection of the same name then
                // skips it, even if the image load below fails.
                AppUtils.putString(t.getName(),this,t.getName());
                //显示图片和文字
                mLayoutPreview.setVisibility(View.VISIBLE);
                mTxtTitlePreview.setText(t.getName());
                mTxtContentPreview.setText(t.getContent());
                mImgPreview.setImageBitmap(loadAssetBitmap(t.getDir(),"01.jpg"));
            }
            InputStream is = getAssets().open(t.getDir() + File.separator + "02.png");
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            mImgCompose.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Sets the preview filter; null shows the preview unfiltered.
    void setPreviewFilter(BaseFilter filter) {
        filterRenderer.setFilter(filter);
    }

    /**
     * Does nothing while mProgressBar is visible; onPageShown makes it visible.
     */
    final void takePhoto(){
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            // Special devices skip the rotation setup and keep whatever rotation the camera
            // already has.
            if(!DeviceUtils.isSpecialDevice()) {
                Camera.Parameters params = null;
                try {
                    // Any error while reading or setting parameters is logged, and the shot still
                    // goes ahead.
                    params = cameraController.camera.getParameters();
                    // setRotation only changes the orientation of the saved JPEG, not the preview.
                    params.setRotation(90);
                    // cameraFacing holds the camera id the controller opened, so 270 is used when
                    // camera id 1 is open.
                    if (CameraState.cameraFacing == 1) {
                        params.setRotation(270);
                    }
                    cameraController.camera.setParameters(params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            //点击拍照按钮之后的处理
            cameraController.camera.takePicture(null, null, new CameraPictureCallback(this));
        }
    }


    /**
     * Always the same file name, so each save replaces the previous temp image.
     */
    public File getTempImageFile() {
        File picturesPath = getAppPicturesDir();
        return new File(picturesPath.getPath() + File.separator+ "IMG_temp.jpg");
    }


    @Override
    protected void onResume() {
        super.onResume();
        //禁用状态栏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        if (cameraController != null)
            cameraController.resume();
    }



    @Override
    protected void onPause() {
        // Released before super.onPause so the camera is free while this screen is not in front.
        cameraController.pause();
        super.onPause();
    }

    @Override
    public void onPageShown() {
        // mProgressBar is null until ButterKnife.bind runs in onCreate.
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageHidden() {
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Left empty; the preview goes through cameraView and filterRenderer instead.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A single denied result goes to the superclass. Any other outcome, including an empty or
        // longer results array, opens TakeVideoActivity and closes this screen.
        if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Intent intent = new Intent(this, TakeVideoActivity.class);
            startActivity(intent);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread, so tasks not yet run are dropped.
        timer.cancel();
        // Resets the shared CameraState.cameraFacing to 1 once this screen is gone.
        CameraState.cameraFacing = 1;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 管理相机的打开、预览、切换与释放
     */
    class CameraController {
        final CameraActivity activity = CameraActivity.this;
        /**
         * Null while released or when an open failed. startPreview and releaseCamera keep it that
         * way.
         */
        private Camera camera;
        /**
         * Starts at 0. resume reopens the last chosen id, so a switch survives a pause and resume.
         */
        private int cameraId = 0;

        private CameraController() {

        }

        public void resume() {
            startPreview(cameraId);
            // Written even when opening failed, so takePhoto's rotation choice follows the chosen
            // id.
            CameraState.cameraFacing = cameraId;
        }

        public void pause() {
            releaseCamera();
        }

        /**
         * Needs an open camera. Camera.unlock lets another process, such as a MediaRecorder, use
         * it.
         */
        public void unlockCamera() {
            camera.unlock();
        }

        //切换摄像头
        public void switchCamera() {

            releaseCamera();
            // This modulo pick stays only if the loop below finds no camera of the wanted facing.
            // A camera count of 0 throws ArithmeticException here.
            cameraId = (cameraId + 1) % cameraInfoHelper.getCameraCount();
            int cameraCount = cameraInfoHelper.getCameraCount();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // For example, with back id 0 and front id 1 and useFrontCamera true, the loop picks 1
            // and sets false. The next switch picks 0 and sets true.
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (useFrontCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    useFrontCamera = false;
                    break;
                }
                if (!useFrontCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    useFrontCamera = true;
                    break;
                }
            }
            startPreview(cameraId);
            CameraState.cameraFacing = cameraId;
            // postDelayed runs SwitchEnableTask on the UI thread after 1 s.
            mBtnSwitch.postDelayed(new SwitchEnableTask(this), 1000);

        }

        /**
         * Any exception here is only logged, which leaves a partly set up camera.
         */
        private void startPreview(int cameraId) {

            try {
                camera = openCamera(cameraId);

                if (camera != null) {
                    // The shutter is enabled only when the open succeeds and disabled otherwise.
                    mBtnShutter.setEnabled(true);

                    Camera.Parameters cameraParams = camera.getParameters();
                    // Continuous-picture focus is set only if the device lists it. Otherwise the
                    // default focus mode stays.
                    if (cameraParams.getSupportedFocusModes().contains(
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }

                    List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();
                    for(Camera.Size s:pictureSizes){
                        Log.i("图片大小","宽度"+s.width+"高度"+s.height);
                        double ratio = (double)s.height/s.width;
                        // Takes the first size between 1501 and 1999 wide with height/width ≤ 0.6.
                        // For example, 1920×1080 gives 0.5625 and is taken, while 1600×1200 gives
                        // 0.75 and is skipped. With no match the camera's default size stays.
                        if(s.width<2000&&s.width>1500&&ratio<=0.6){
                            cameraParams.setPictureSize(s.width,s.height);
                            break;
                        }
                    }
                    //设置预览尺寸

                    List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
                    for(Camera.Size s:previewSizes){
                        Log.i("预览大小","宽度"+s.width+"高度"+s.height);
                        double ratio = (double)s.height/s.width;
                        // Same rule as the picture size, so both match when the camera lists the
                        // same sizes.
                        if(s.width<2000&&s.width>1500&&ratio<=0.6) {
                            cameraParams.setPreviewSize(s.width, s.height);
                            break;
                        }
                    }
                    camera.setParameters(cameraParams);
                    int rotation = cameraInfoHelper.getCameraRotation(CameraActivity.this, cameraId);

                    CameraInfoHelper.CameraInfoHolder cameraInfo = new CameraInfoHelper.CameraInfoHolder();
                    cameraInfoHelper.fillCameraInfo(cameraId, cameraInfo);
                    // Only a front-facing camera gets the horizontal flip flag.
                    boolean isFlipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                    filterRenderer.setUpCamera(camera, rotation, isFlipHorizontal, false);
                    // Shows the view again after releaseCamera hid it.
                    cameraView.setVisibility(View.VISIBLE);
                } else {
                    mBtnShutter.setEnabled(false);
                    // On a failed open the user sees this toast right after the one from
                    // openCamera.
                    Toast.makeText(CameraActivity.this, "您的相机资源被占用，请重试", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 获取摄像头，失败时返回 null
         */
        private Camera openCamera(int cameraId) {
            Camera mCamera = null;
            try {
                // Only RuntimeException, which Camera.open throws when the camera is busy or
                // missing, is caught here.
                mCamera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                Toast.makeText(CameraActivity.this, "您的相机资源被占用，请重试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return mCamera;
        }

        private void releaseCamera() {
            if (camera != null) {
                // The preview is stopped and the callback cleared before release. A second call
                // does nothing because camera is null by then.
                camera.stopPreview();
                cameraView.setVisibility(View.GONE);
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Applies the current filter off the UI thread, then writes the result to the temp file
     * through SavePictureTask. A null result is still passed on.
     */
    private class ProcessImageTask extends AsyncTask<Bitmap, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(Bitmap... param) {
            Bitmap filterBitmap = null;
            Log.i("异步任务", "doInBackground");
            // Runs off the UI thread and uses only the first bitmap passed in.
            filterBitmap = filterRenderer.applyFilter(param[0]);


            return filterBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Log.i("异步任务", "onPostExecute");
            if (result != null) {
                Log.i("异步任务", "美颜过的图");
            }
            // onPostExecute runs on the UI thread, and each run overwrites the same temp file.
            File finalImage = getTempImageFile();
            new SavePictureTask(finalImage, null).execute(result);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
