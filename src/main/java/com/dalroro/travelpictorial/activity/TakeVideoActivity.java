/*
 * Records a short camera clip and prepares it for animated sticker output. startRecording hands
 * the unlocked preview camera to MediaRecorder and writes a temp MP4. stopRecording shows a
 * progress dialog, then 100 ms later checkRecordedDuration reads the clip length. Clips under one
 * second are deleted and the camera is reopened; longer clips get one to three frame-extraction
 * threads, and clipMode records which split was used, while makeGif encodes a frame array with
 * Gifflen on another thread. Sticker templates listed in gif.json are decoded from asset folders
 * into gifFrames when chosen. The camera, currentCameraId and cameraFacing are shared by the open,
 * switch, release and record paths.
 */
package com.dalroro.travelpictorial.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lchad.gifflen.Gifflen;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.adapter.GifAdapter;
import com.dalroro.travelpictorial.data.EmojEntity;
import com.dalroro.travelpictorial.helper.AppPreferences;
import com.dalroro.travelpictorial.helper.DisplayUtil;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.helper.FileHelper;
import com.dalroro.travelpictorial.widget.CircleButtonView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 拍摄Gif表情界面
 */
public class TakeVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, GifAdapter.OnEmojSelectListener {

    /**
     * Injected by ButterKnife.bind in onCreate and null before it, so initViews and loadEmojList
     * must run after binding.
     */
    @BindView(R.id.take_photo)
    TextView takePhoto;
    @BindView(R.id.take_video)
    TextView takeVideo;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.btn_camera_switch)
    ImageView btnCameraSwitch;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_camera_shutter)
    CircleButtonView btnCameraShutter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gf_gif)
    GifImageView gfGif;
    @BindView(R.id.rl_line)
    RelativeLayout rlLine;
    @BindView(R.id.glsurfaceview_camera)
    SurfaceView glsurfaceviewCamera;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.pic_filter)
    ImageView picFilter;
    /**
     * Boxed copy of filterImageRes, built in loadEmojList because GifAdapter takes a List of
     * thumbnail resource ids.
     */
    private List<Integer> filterResIds;
    /**
     * Thumbnail resources; loadEmojList loads the default template only when this array is
     * non-empty, and onDestroy sets it to null.
     */
    private int[] filterImageRes = {
            R.mipmap.hongbao, R.mipmap.huaban, R.mipmap.xiannv, R.mipmap.snow, R.mipmap.yanzhi};
    /**
     * Indexed by the position passed to onSelect, so it needs an entry for every adapter item;
     * loadGifFrames always shows index 0.
     */
    private int[] filterDrawableRes = {
            R.drawable.hongbao, R.drawable.huaban, R.drawable.gif_xiannv, R.drawable.gif_snow, R.drawable.gif_yanzhi};
    List<Bitmap> resultFrames;
    MediaRecorder mediaRecorder;

    /**
     * Set true at the start of startRecording and cleared by stopRecording or a failed start, so
     * the stop sequence runs at most once per recording.
     */
    boolean isRecording = false;

    /**
     * Rotation handed to MediaRecorder for cameras other than id 1, and the input to the
     * front-camera hint formula in startRecording.
     */
    int orientationHint = 90;

    SurfaceHolder surfaceHolder;
    /**
     * Id passed to Camera.open; it is also compared with CAMERA_FACING_FRONT (1) to decide
     * front-camera handling, so id 1 is treated as the front camera.
     */
    int currentCameraId = 0;
    /**
     * Holds the facing that the next switchCamera call looks for, which is the opposite of the
     * open camera: after the front camera is opened this becomes CAMERA_FACING_BACK, and
     * rotateToPortrait mirrors frames in that state.
     */
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    boolean gifFramesLoaded = false;
    boolean videoFramesReady = false;
    boolean firstSegmentReady = false;
    /**
     * Preview rotation in degrees computed by updateDisplayRotation for the front camera.
     */
    int displayRotation;
    /**
     * Sensor orientation of camera 1, read in updateDisplayRotation and used for the front-camera
     * recording hint.
     */
    int cameraOrientation;
    File recordingFile;
    Point screenSize;
    Camera.Size previewSize;
    private CamcorderProfile camcorderProfile;
    Camera camera;
    long startTime;
    long videoDuration;
    List<Bitmap> frameBitmaps = new ArrayList<>();
    /**
     * gif素材总时长（毫秒）
     */
    long gifDuration;
    /**
     * gif处理总帧数
     */
    long frameCount;

    /**
     * Per-segment frame lists; onDestroy empties them so their bitmaps are no longer referenced
     * here.
     */
    List<Bitmap> firstSegmentFrames;
    List<Bitmap> secondSegmentFrames;
    List<Bitmap> thirdSegmentFrames;
    /**
     * Template frames decoded from assets in listing order, replaced by each loadGifFrames or
     * onSelect call.
     */
    List<Bitmap> gifFrames;

    Bitmap[] gifBitmaps;
    String gifOutputPath;

    Gifflen gifEncoder;

    /**
     * Created in stopRecording and dismissed by checkRecordedDuration when the clip is too short;
     * null until the first stop.
     */
    ProgressDialog progressDialog;

    FFmpegMediaMetadataRetriever metadataRetriever;

    boolean secondSegmentReady = false;

    boolean thirdSegmentReady = false;

    /**
     * 3 means only the first segment was started (clip over 4000 ms), 1 means first and second
     * (1000 to 2000 ms), and 2 means all three (2001 to 4000 ms).
     */
    int clipMode = 0;

    /**
     * Receives what == 2 after template frames finish loading.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new TakeVideoMergeHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_emoj);
        // Binding must come first because initViews and loadEmojList read the bound views.
        ButterKnife.bind(this);
        initViews();
        loadEmojList();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera and drops the frame lists; the bitmaps are cleared from the lists
        // but not recycled here.
        super.onDestroy();
        gifBitmaps = null;
        releaseCamera();
        gifEncoder = null;
        filterImageRes = null;
        if (firstSegmentFrames != null) {
            firstSegmentFrames.clear();
        }
        if (secondSegmentFrames != null) {
            secondSegmentFrames.clear();
        }
        if (thirdSegmentFrames != null) {
            thirdSegmentFrames.clear();
        }
        if (gifFrames != null) {
            gifFrames.clear();
        }
    }

    private void initViews() {
        // Kept as a field; checkRecordedDuration uses its own retriever instead.
        metadataRetriever = new FFmpegMediaMetadataRetriever();
        SurfaceHolder holder = glsurfaceviewCamera.getHolder();
        holder.addCallback(this);
        // Push buffers were needed for camera preview on very old platform versions and are
        // ignored on later ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        screenSize = new Point();
        // Screen size in pixels, used both for preview size selection and for sizing the views
        // below.
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // With cameraFacing initially FRONT, this opens the front camera and flips cameraFacing to
        // BACK; openCamera then reapplies preview size and orientation. surfaceCreated opens the
        // camera again once the surface exists and surfaceHolder is set.
        switchCamera();
        openCamera(currentCameraId, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gfGif.getLayoutParams();
        // Square sticker view of 70% screen width, e.g. 1080 px wide gives 756 x 756.
        layoutParams.width = (int) (screenSize.x * 0.7);
        layoutParams.height = (int) (screenSize.x * .7);
        gfGif.setLayoutParams(layoutParams);
        if (AppPreferences.getInstance(this).isFirst()) {
            AppPreferences.getInstance(this).setFirst(false);
            rlTip.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) rlLine.getLayoutParams();
        lineParams.width = screenSize.x;
        // The line fills what is left below 310 dp and the sticker square, e.g. 1920 - 930 (310 dp
        // at density 3) - 756 = 234 px.
        lineParams.height = screenSize.y - DisplayUtil.dpToPx(this, 310.0F) - (int)(screenSize.x * .7);
        rlLine.setLayoutParams(lineParams);

        RelativeLayout.LayoutParams surfaceParams = (RelativeLayout.LayoutParams) glsurfaceviewCamera.getLayoutParams();
        // Unlike the sticker view, the preview is 70% of each screen dimension, so it is not
        // square.
        surfaceParams.width = (int) (screenSize.x * .7);
        surfaceParams.height = (int) (screenSize.y * .7);
        glsurfaceviewCamera.setLayoutParams(surfaceParams);
        btnCameraShutter.setOnLongClickListener(new TakeVideoRecordListener(TakeVideoActivity.this));
    }

    private void loadEmojList() {
        resultFrames = new ArrayList<>();
        filterResIds = new ArrayList<>();
        for (int i = 0; i < filterImageRes.length; i++) {
            filterResIds.add(filterImageRes[i]);
        }
        // gif.json is a JSON array whose objects each carry filename (an asset folder), position,
        // and duration (seconds per frame).
        String gifConfig = FileHelper.readAsset("gif.json", this);
        List<EmojEntity> emojList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(gifConfig);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EmojEntity entity = new EmojEntity();
                entity.setFilename(jsonObject.getString("filename"));
                entity.setPosition(jsonObject.getInt("position"));
                entity.setDuration(jsonObject.getDouble("duration"));
                emojList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        GifAdapter filterAdapter = new GifAdapter(filterResIds, this, emojList);
        filterAdapter.setSelectListener(this);
        recyclerView.setAdapter(filterAdapter);
        if (filterImageRes.length > 0) {
            // Shows the first template as the default; it relies on gif.json having at least one
            // entry.
            loadGifFrames(emojList.get(0));//显示默认的Gif
        }
    }

    private void loadGifFrames(EmojEntity entity) {
        // Always shows drawable 0, matching the first template that loadEmojList passes in.
        gfGif.setImageResource(filterDrawableRes[0]);
        try {
            HashMap map = new HashMap<>();
            map.put("type","qiang");
            EventTracker.trackEvent(getApplicationContext(), "gif_templetes",map);
            gifFrames = new ArrayList<>();
            // Each file in the template's asset folder becomes one frame; a frame that fails to
            // decode is stored as null.
            String[] filenames = getResources().getAssets().list(entity.getFilename());
            frameCount = filenames.length;
            for (int i = 0; i < filenames.length; i++) {
                gifFrames.add(loadAssetBitmap(entity.getFilename() + "/" + filenames[i]));
            }
            //得到毫秒
            double duration = entity.getDuration();
            // Total template length in ms, e.g. 10 files at 0.15 s each gives 1500 ms.
            gifDuration = (long)(filenames.length * duration * 1000);
            Message message = new Message();
            // Message code 2 tells TakeVideoMergeHandler that gifFrames and gifDuration have been
            // replaced.
            message.what = 2;
            uiHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.btn_camera_switch, R.id.btn_back, R.id.take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_switch:
                switchCamera();
                break;
            case R.id.btn_back:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.take_photo:
                // Releases the camera before starting CameraActivity so that it can open the
                // device.
                releaseCamera();
                startActivity(new Intent(this, CameraActivity.class));
                finish();
                break;
        }
    }


    final void checkRecordedDuration() {
        final FFmpegMediaMetadataRetriever videoFileInfo = new FFmpegMediaMetadataRetriever();
        videoFileInfo.setDataSource(recordingFile.getAbsolutePath());
        // Duration metadata is in milliseconds; extractMetadata returning null would make
        // Long.valueOf throw.
        videoDuration = Long.valueOf(videoFileInfo.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION));
        // The short-clip path restores the preview, deletes the file and dismisses the dialog from
        // stopRecording, so the user can record again.
        if (videoDuration < 1000) { // 清理时间过短的视频，并重新打开摄像头
            releaseCamera();
            openCamera(currentCameraId, false);
            Toast.makeText(getApplicationContext(), "录制时间太短", Toast.LENGTH_SHORT).show();
            FileHelper.deleteFile(recordingFile.getAbsolutePath());
            progressDialog.dismiss();
            videoFileInfo.release();
        } else if (videoDuration != 0) {
            videoFileInfo.release();
            startFirstSegmentExtraction();
            clipMode = 3;
            // Example: a 3000 ms clip starts the second and third threads as well and sets
            // clipMode to 2, while a 5000 ms clip keeps only the first and clipMode 3.
            if (videoDuration >= 1000 && videoDuration <= 4000) {
                if (videoDuration >= 1000 && videoDuration <= 2000) {
                    startSecondSegmentExtraction();
                    clipMode = 1;
                } else {
                    startSecondSegmentExtraction();
                    startThirdSegmentExtraction();
                    clipMode = 2;
                }
            }
        }
    }

    private void startFirstSegmentExtraction() {
        new Thread(new FrameExtractFirstSegmentRunnable(this)).start();
    }

    private void startThirdSegmentExtraction() {
        new Thread(new FrameExtractThirdSegmentRunnable(this)).start();
    }

    private void startSecondSegmentExtraction() {
        new Thread(new FrameExtractSecondSegmentRunnable(this)).start();
    }

    //更新录制时间
    synchronized void updateExtractProgress(long totalTime) {
        // runOnUiThread lets worker threads call this, and synchronized serializes concurrent
        // callers; totalTime is not read.
        runOnUiThread(new ProcessingMessageRunnable(this));
    }

    /**
     * 选中某个Gif动画效果
     *
     * @param entity Gif对象
     * @param source 所选Gif的序号
     */
    @Override
    public void onSelect(EmojEntity entity, int source) {
        // source indexes filterDrawableRes, so it must fall between 0 and 4.
        gfGif.setImageResource(filterDrawableRes[source]);
        //重新加载Gif的动画Bitmap
        try {
            HashMap map = new HashMap<>();
            map.put("type",entity.getFilename());
            EventTracker.trackEvent(getApplicationContext(), "gif_templetes",map);
            // A new list replaces the old one; the previous frames are not recycled here.
            gifFrames = new ArrayList<>();
            String[] filenames = getResources().getAssets().list(entity.getFilename());
            frameCount = filenames.length;
            for (int i = 0; i < filenames.length; i++) {
                gifFrames.add(loadAssetBitmap(entity.getFilename() + "/" + filenames[i]));
            }
            //得到毫秒
            double duration = entity.getDuration();
            gifDuration = (long)(filenames.length * duration * 1000);
            Message message = new Message();
            message.what = 2;
            uiHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从asset路径下获取图片
     *
     * @param url asset中的图片路径
     */
    private Bitmap loadAssetBitmap(String url) {
        AssetManager am = getResources().getAssets();
        Bitmap bitmap = null;
        try {
            // Returns null when the asset cannot be opened or decodeStream cannot decode it.
            InputStream is = am.open(url);
            //把图片文件解码成Bitmap对象
            bitmap = BitmapFactory.decodeStream(is);
            //关闭文件
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap rotateToPortrait(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        NumberFormat nf = NumberFormat.getInstance(Locale.US); // Float.valueOf reads only a '.' decimal point
        nf.setMaximumFractionDigits(2);
        // Scale is 520 divided by the height, rounded to two decimals, e.g. 720 px gives 0.7222,
        // formatted as "0.72".
        String sx = nf.format(520f / height);
        String sy = nf.format(520f / height); // 以高度为准
        Matrix matrix = new Matrix();
        Bitmap bitmap;
        // This branch runs while the front camera is open, because cameraFacing then holds BACK.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) { // 水平镜像后裁剪为正方形
            matrix.setRotate(270);
            // The negative x scale mirrors the rotated front-camera frame.
            matrix.postScale(-Float.valueOf(sx), Float.valueOf(sy));
            bitmap = cropToSquare(Bitmap.createBitmap(original, 0, 0, width, height, matrix, true));
        } else {
            matrix.setRotate(90);
            matrix.postScale(Float.valueOf(sx), Float.valueOf(sy));
            // Uses only the left height x height square of the source, e.g. 1280 x 720 at scale
            // 0.72 yields about 518 x 518.
            bitmap = Bitmap.createBitmap(original, 0, 0, height, height, matrix, true);
        }
        return bitmap;
    }

    public Bitmap cropToSquare(Bitmap bitmap) {
        Bitmap output;
        Matrix matrix = new Matrix();
        // A scale of 1 by 1 keeps the crop at its original size.
        matrix.postScale(1, 1);
        // Keeps the top-left square whose side is the shorter edge, e.g. 518 x 922 becomes 518 x
        // 518.
        if (bitmap.getWidth() > bitmap.getHeight()) { // 风景（宽度 > 高度）
            output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
        } else { // 人像（高度 >= 宽度）
            output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
        }
        return output;
    }

    /**
     * Returns null when either bitmap is null or recycled.
     */
    public static Bitmap overlayBitmap(Bitmap back, Bitmap front) {
        if (null != back && !back.isRecycled() && null != front && !front.isRecycled()) {
            // The mutable RGB_565 copy drops any alpha in back, and the input bitmaps are left
            // untouched.
            Bitmap joint = back.copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(joint);
            int frontWidth = front.getWidth();
            int backWidth = back.getWidth();
            int frontTop = back.getHeight() - front.getHeight();
            int backLeft = 0;
            int backRight = frontWidth < backWidth ? frontWidth : backWidth;
            int backBottom = back.getHeight();
            Rect frontRect = new Rect(0, 0, front.getWidth(), front.getHeight());
            // Front is stretched into a bottom-aligned rect whose width is capped at back's width,
            // e.g. back 500 x 500 and front 400 x 100 give (0, 400, 400, 500).
            Rect backRect = new Rect(backLeft, frontTop, backRight, backBottom);
            canvas.drawBitmap(front, frontRect, backRect, null);
            return joint;
        } else {
            return null;
        }
    }


    // Gif编码
    void makeGif(Bitmap[] frames) {
        // 256 colours and 150 ms between frames, with GifflenCallback as the listener.
        gifEncoder = new Gifflen.Builder()
                .color(256)
                .delay(150)
                .quality(50)
                .listener(new GifflenCallback(this))
                .build();
        gifOutputPath = FileHelper.getAppDir() + File.separator + "trip.gif";
        // The thread starts after gifEncoder and gifOutputPath are assigned, so the runnable sees
        // both.
        new Thread(new GifEncodeRunnable(this, frames)).start();
    }


    void showGifProgress(final int status) {
        runOnUiThread(new GifProgressRunnable(this, status));
    }

    // 以下是摄像相关

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        // surfaceHolder must be set before openCamera, which passes it to setPreviewDisplay.
        surfaceHolder = h;
        openCamera(currentCameraId, false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int f, int w, int hh) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        // Frees the camera while no surface exists; surfaceCreated opens it again.
        releaseCamera();
    }


    void openCamera(int id, boolean isChangeSize) {
        if (camera != null) {
            // Camera.open throws while a camera is still held open, so any current one is released
            // first.
            releaseCamera();
        }
        try {
            camera = Camera.open(id);
            if (camera != null) {
                // The camera is locked while parameters are changed and the preview starts; the
                // unlock at the end lets MediaRecorder.setCamera take it later.
                camera.lock();
                Camera.Parameters param;
                param = camera.getParameters();

                previewSize = DisplayUtil.getOptimalPreviewSize(true, screenSize.x, screenSize.y, param.getSupportedPreviewSizes());

                param.setPreviewSize(previewSize.width, previewSize.height);
                // 后置摄像头时才使用连续聚焦
                if (id == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.cancelAutoFocus();
                }

                camera.setParameters(param);

                if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 前置摄像头
                    updateDisplayRotation();
                    camera.setDisplayOrientation(displayRotation);
                } else {
                    // Back camera preview is fixed at 90 degrees for portrait.
                    camera.setDisplayOrientation(90); // 仅支持竖屏
                }

                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                camera.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the camera is released, which leaves the camera field null.
            releaseCamera();
        }
    }

    final void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // Relocks a camera left unlocked by openCamera or reopenCamera before releasing
                // it.
                camera.lock();
                camera.release();
                // Clearing the field lets openCamera and startRecording detect that no camera is
                // held.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        try {
            // Opens the first camera whose facing matches cameraFacing and records the opposite
            // facing for the next switch; the front camera gets the computed rotation and the back
            // camera gets 90.
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        updateDisplayRotation();
                        reopenCamera(camIdx, Camera.CameraInfo.CAMERA_FACING_BACK,
                                displayRotation);
                        break;
                    }
                } else {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        reopenCamera(camIdx, Camera.CameraInfo.CAMERA_FACING_FRONT, 90);
                        break;
                    }
                }
            }
            // Reopens the chosen id so that preview size and focus mode are applied; if no camera
            // matched, the current id is reopened and cameraFacing stays unchanged.
            openCamera(currentCameraId, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void reopenCamera(int id, int newFacing, int rotation) {
        if (camera != null)
            camera.lock();
        releaseCamera();

        // Camera.open is outside the try here, so a failure reaches the catch in switchCamera.
        camera = Camera.open(id);

        try {
            camera.setDisplayOrientation(rotation);
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        cameraFacing = newFacing;
        camera.startPreview();
        currentCameraId = id;
        camera.unlock();
    }

    private void updateDisplayRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the info of camera id 1 (CAMERA_FACING_FRONT), whatever camera is open.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        int displayRotation = getDisplayRotation(this);
        int rotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 前置摄像头
            rotation = (info.orientation + displayRotation) % 360;
            // The front camera preview is mirrored, so the angle is inverted, e.g. sensor 270 at
            // display 0 gives 270, then 90.
            rotation = (360 - rotation) % 360;
        } else {
            // Back formula, e.g. sensor 90 at display 90 gives 0.
            rotation = (info.orientation - displayRotation + 360) % 360;
        }
        cameraOrientation = info.orientation;
        this.displayRotation = rotation;
    }


    private int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        // Unknown rotation values fall back to 0.
        return 0;
    }

    final void startRecording() {
        isRecording = true;
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        // 此处需要权限，请求代码
        if (ActivityCompat.checkSelfPermission(TakeVideoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both branches leave mediaRecorder null, so the first call in the try below throws
            // and the catch clears isRecording.
            camera = null;
            mediaRecorder.release();
            mediaRecorder = null;
        } else if (camera == null || mediaRecorder == null) {
            camera = null;
            mediaRecorder.release();
            mediaRecorder = null;
        }

        try {
            mediaRecorder.setCamera(camera);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setAudioChannels(2); // 音频双声道
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            } else { // QUALITY_HIGH is on every device
                camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            }

            if (camcorderProfile != null) {
                // The profile is altered before setProfile: AAC mono audio at 16 kHz and H.264
                // video.
                camcorderProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;

                camcorderProfile.audioChannels = 1;
                camcorderProfile.audioSampleRate = 16000; // 音频采样率
                camcorderProfile.videoCodec = MediaRecorder.VideoEncoder.H264; // 视频编码
                mediaRecorder.setProfile(camcorderProfile);
            }
            // Set after setProfile so that it overrides the profile's bit rate; 1048576 bit/s is
            // about 1 Mbit/s.
            mediaRecorder.setVideoEncodingBitRate(1048576);

            // 前置摄像头时按摄像头方向修正录制方向
            int frontOrientationHint = orientationHint != 180
                    ? orientationHint == 0 ? 270 - cameraOrientation : cameraOrientation
                    : 180;
            // For camera id 1 the hint depends on orientationHint, e.g. 90 gives cameraOrientation
            // (270 on a 270-degree sensor), 0 gives 270 minus it, and 180 stays 180; other ids use
            // orientationHint as is.
            mediaRecorder.setOrientationHint(currentCameraId != Camera.CameraInfo.CAMERA_FACING_FRONT ? orientationHint : frontOrientationHint);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            // The result is read from recordingFile, not from the return value.
            createRecordingFile(); // 创建视频保存路径
            if (recordingFile != null) {
                mediaRecorder.setOutputFile(recordingFile.getPath());
                // MediaRecorder stops writing after 6000 ms, which caps clips at six seconds.
                mediaRecorder.setMaxDuration(6000);
                mediaRecorder.prepare();
                mediaRecorder.start(); // 开始录制视频
                new Handler().postDelayed(new TakeVideoShutterRunnable(TakeVideoActivity.this), 100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            isRecording = false;
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (recordingFile != null)
                FileHelper.deleteFile(recordingFile.getPath());
        }
    }

    // 在应用目录下创建临时视频文件，结果保存在 recordingFile 中
    public String createRecordingFile() {

        // Creates the app directory if missing, then a temp file named recording plus a random
        // part with the .mp4 extension.
        File dir = new File(FileHelper.getAppDir());
        if (!dir.exists())
            dir.mkdirs();

        try {
            recordingFile = File.createTempFile("recording", ".mp4", dir);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Always returns null; the file is exposed through recordingFile.
        return null;
    }

    final void stopRecording() {
        if (isRecording) {
            isRecording = false;
            try {
                if (mediaRecorder != null) {
                    // A stop failure is caught, and the dialog and duration check below still run.
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            progressDialog = new ProgressDialog(TakeVideoActivity.this);
            // Style 0 is the spinner style; the dialog cannot be cancelled, so
            // checkRecordedDuration or later steps must dismiss it.
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage("正在处理视频...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Waits 100 ms before reading the file's duration.
            new Handler().postDelayed(new TakeVideoDurationCheckRunnable(this), 100);
        }
    }

}
