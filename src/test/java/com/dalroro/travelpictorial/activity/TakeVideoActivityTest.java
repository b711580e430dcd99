package com.dalroro.travelpictorial.activity;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {
    @Before
    public void cameras() {
        com.dalroro.travelpictorial.Host.grant(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    static void writeClip(File file, int frames, int fps) throws Exception {
        FileChannelWrapper out = NIOUtils.writableChannel(file);
        SequenceEncoder encoder = SequenceEncoder.createWithFps(out, new Rational(fps, 1));
        for (int f = 0; f < frames; f++) {
            Picture picture = Picture.create(64, 48, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            for (int i = 0; i < data.length; i += 3) {
                data[i] = (byte) (f * 20 - 128);
                data[i + 1] = (byte) ((i / 3 % 64) * 4 - 128);
                data[i + 2] = 0;
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        NIOUtils.closeQuietly(out);
    }

    @Test
    public void explore() throws Exception {
        TakeVideoActivity a = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(a.glsurfaceviewCamera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("camera " + a.camera + " id " + a.currentCameraId + " last " + ShadowCamera.getLastOpenedCameraId() + " frames " + a.gifFrames.size());
        long t0 = SystemClock.uptimeMillis();
        a.btnCameraShutter.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("recording " + a.isRecording + " rec " + a.mediaRecorder + " file " + a.recordingFile);
        writeClip(a.recordingFile, 25, 10);
        a.btnCameraShutter.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 60000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shadowOf(a).peekNextStartedActivity() != null) break;
            Thread.sleep(20);
        }
        System.out.println("took " + (System.currentTimeMillis() - start) + " next " + shadowOf(a).getNextStartedActivity() + " toast " + ShadowToast.getTextOfLatestToast() + " mode " + a.clipMode + " dur " + a.videoDuration);
    }
}
