/*
 * Records portrait video from a camera preview drawn on a SurfaceView into one fixed file on
 * external storage. The surface callbacks drive the camera: surfaceCreated stores the holder and
 * opens the camera, and surfaceDestroyed stops any recording and releases it. Recording borrows
 * the open camera. startRecording unlocks it for a new MediaRecorder, and releaseRecorder locks it
 * back. isRecording guards stopRecording, so after the first call, later calls from onPause, the
 * record button and surfaceDestroyed do nothing.
 */
package com.dalroro.travelpictorial.activity;

import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;

import java.io.File;

/**
 * 录制视频界面：预览、闪光灯、切换摄像头、录制（最长 61 秒）
 */
public class RecordActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    @BindView(R.id.camera_show_view)
    SurfaceView cameraShowView;
    @BindView(R.id.video_flash_light)
    ImageView videoFlashLight;
    @BindView(R.id.swicth_camera)
    ImageView switchCamera;
    @BindView(R.id.record_button)
    ImageView recordButton;
    @BindView(R.id.video_time)
    Chronometer videoTime;

    /**
     * Set only after MediaRecorder.start succeeds; stopRecording checks it, so a second call does
     * nothing.
     */
    boolean isRecording = false;
    // 界面角度，以及录制方向（竖屏时为 90）
    int currentOrientation = 0;
    int videoRotation = 90;

    Camera camera;
    MediaRecorder mediaRecorder;
    SurfaceHolder surfaceHolder;
    /**
     * Toggled by the switch button; openCamera reads it.
     */
    int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    boolean isFlashOn = false;
    RecordOrientationListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        cameraShowView.getHolder().addCallback(this);
        videoTime.setOnChronometerTickListener(new RecordChronometerTickListener(this));
        // Created here, but it listens only between onResume and onPause.
        orientationListener = new RecordOrientationListener(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        // Leaving the screen ends any recording, so the file is closed and the camera is locked
        // again.
        stopRecording();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_flash_light:
                switchFlashLight();
                break;
            case R.id.swicth_camera:
                // 录制中不切换
                if (!isRecording) {
                    cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                            ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                    // The flag is cleared because openCamera releases the old camera along with
                    // its torch setting.
                    isFlashOn = false;
                    openCamera();
                }
                break;
            case R.id.record_button:
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
        }
    }

    private void switchFlashLight() {
        try {
            // isFlashOn flips only after setParameters succeeds, so a failure, for example with no
            // camera open, leaves the flag matching the camera.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(isFlashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            isFlashOn = !isFlashOn;
        } catch (Exception e) {
            e.printStackTrace(); // 前置摄像头没有闪光灯
        }
    }

    void startRecording() {
        try {
            // MediaRecorder.setCamera needs an unlocked camera; releaseRecorder locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // MediaRecorder requires sources before the output format and encoders after it;
            // another order throws.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOrientationHint(videoRotation);
            // GifActivity 读取的视频路径
            mediaRecorder.setOutputFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "finish.mp4");
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // prepare must follow every setting and come before start.
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            // Resetting the base to now makes the chronometer count from zero for this recording.
            videoTime.setBase(SystemClock.elapsedRealtime());
            videoTime.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure anywhere in setup discards the half-built recorder and relocks the camera,
            // while isRecording stays false.
            releaseRecorder();
        }
    }

    final void stopRecording() {
        if (isRecording) {
            // Cleared first, so a failure below cannot leave the state claiming a recording still
            // runs.
            isRecording = false;
            videoTime.stop();
            try {
                // stop throws when no valid data was recorded, for example on a tap right after
                // starting; the catch lets the release still run.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // The field is nulled after reset and release, so the null check skips a second
            // release and relock.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    /**
     * 把闪光灯、计时和切换按钮从 from 度转到 to 度
     */
    void rotateViews(int from, int to) {
        // Each update of the integer degrees from from to to is handed to
        // RecordRotationAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new RecordRotationAnimatorListener(this));
        animator.start();
    }

    private void openCamera() {
        // Releasing first frees the previous camera, so switching between front and back never
        // holds two at once.
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90); // 仅支持竖屏
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // If opening or preview fails, the camera is released and nulled, and later calls see
            // no camera.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for both the camera preview and the recorder's preview surface.
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording stops before the camera is released, because releaseRecorder relocks the
        // camera it recorded with.
        stopRecording();
        releaseCamera();
    }
}
