/*
 * Robolectric tests for three screens: ShareGifActivity (show, save, share, back), GifActivity
 * (turns a recorded video into GIF frames and writes a GIF) and RecordActivity (camera preview,
 * recording, timer, flash, camera switch, orientation). Each test builds its activity with
 * Robolectric and drives it with clicks or direct listener calls. It then runs the main looper so
 * that posted work happens, and checks toasts, files, broadcast and started intents, and shadow
 * state. Before every test the host setup runs. The SdcardLink shadow rewrites "/sdcard/" paths
 * given to the FFmpeg retriever so they resolve inside Robolectric's external storage.
 */
package com.dalroro.travelpictorial.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.helper.FileHelper;
import com.madgag.gif.fmsware.AnimatedGifEncoder;
import com.madgag.gif.fmsware.GifDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import wseemann.media.FFmpegMediaMetadataRetriever;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Registers the two shadows. instrumentedPackages makes Robolectric instrument the wseemann.media
 * classes, which it would otherwise leave alone because they are not part of the Android SDK.
 * Without it, SdcardLink could not intercept FFmpegMediaMetadataRetriever.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GifScreensTest.SdcardLink.class, Host.FileDecoder.class},
        instrumentedPackages = "wseemann.media")
public class GifScreensTest {

    /** The device's /sdcard link: it leads to the external storage. */
    @Implements(value = FFmpegMediaMetadataRetriever.class, isInAndroidSdk = false)
    public static class SdcardLink {
        /**
         * Robolectric injects the retriever this shadow belongs to, so the real method can be
         * called on it.
         */
        @RealObject
        FFmpegMediaMetadataRetriever real;

        /**
         * Intercepts every setDataSource(String) call on the retriever while the shadow is active.
         */
        @Implementation
        protected void setDataSource(String path) {
            // Only a leading "/sdcard/" is replaced, so "/sdcard/finish.mp4" becomes the external
            // storage path plus "/finish.mp4", and other paths pass unchanged. The call goes
            // through the @Direct reflector so it reaches the unshadowed method instead of
            // re-entering this one.
            reflector(Retriever.class, real).setDataSource(
                    path.replaceFirst("^/sdcard/", Environment.getExternalStorageDirectory().getPath() + "/"));
        }

        @ForType(FFmpegMediaMetadataRetriever.class)
        interface Retriever {
            @Direct
            void setDataSource(String path);
        }
    }

    @Before
    public void host() {
        Host.enableClicks();
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.backAndFrontCameras();
    }

    // Runs every task already posted to the main looper without advancing the clock.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The activity's handlers may post work, so idling after the click lets that work finish
    // before the caller asserts.
    private static void click(View view) {
        view.performClick();
        idle(); // re-arms ButterKnife's debounced clicks
    }

    /** A small two-frame GIF, as TakeVideoActivity leaves it. */
    private static File gifFile() throws Exception {
        // The GIF is placed in FileHelper.getAppDir(). mkdirs is needed because a fresh test
        // storage has no such folder yet.
        File file = new File(FileHelper.getAppDir(), "trip.gif");
        file.getParentFile().mkdirs();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(file.getPath());
        // In AnimatedGifEncoder a repeat count of 0 means the animation loops without end.
        encoder.setRepeat(0);
        // Builds two frames, red then blue. Each is a 32 x 32 black image with a diagonal line
        // drawn in that colour, so the frames differ and the image is 32 px wide, as checked after
        // the activity loads it.
        for (int rgb : new int[]{0xff0000, 0x0000ff}) {
            BufferedImage frame = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 32; i++) {
                frame.setRGB(i, i, rgb);
            }
            encoder.addFrame(frame);
        }
        // finish() writes the GIF trailer and closes the file; a GIF without it is incomplete.
        encoder.finish();
        return file;
    }

    // Passes the GIF path in the "gifpath" extra. setup() runs create, start and resume, so the
    // views exist when the method returns.
    private static ShareGifActivity shareGif(File gif) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGifActivity.class)
                .putExtra("gifpath", gif.getPath());
        return Robolectric.buildActivity(ShareGifActivity.class, intent).setup().get();
    }

    @Test
    public void shareGifShowsSavesSendsAndGoesAgain() throws Exception {
        File gif = gifFile();
        ShareGifActivity activity = shareGif(gif);
        // The shown drawable is 32 px wide, matching the frames that gifFile wrote.
        assertEquals(32, activity.giv.getDrawable().getIntrinsicWidth());

        // The first save must show its toast, create the save folder and leave exactly one GIF in
        // DCIM/Camera. That file must be a byte-for-byte copy with the expected prefix. A
        // media-scanner broadcast for its Uri must also be sent as the first broadcast.
        click(activity.findViewById(R.id.ll_save));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(FileHelper.getSavePath()).isDirectory());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
                .listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("旅行画报_") && saved[0].getName().endsWith(".gif"));
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(saved[0].toPath()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertTrue(gif.delete()); // the GIF is gone: the save cannot copy it
        click(activity.findViewById(R.id.ll_save));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        // Back starts TakeVideoActivity and finishes this screen.
        click(activity.findViewById(R.id.ll_back));
        assertEquals(TakeVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatShareNeedsWeChat() throws Exception {
        File gif = gifFile();
        ShareGifActivity activity = shareGif(gif);
        // With no matching package installed, the share shows a toast and opens no dialog.
        click(activity.findViewById(R.id.ll_share));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Registering a PackageInfo with this package name in the shadow package manager makes the
        // app look installed for the second share.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        click(activity.findViewById(R.id.ll_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog keeps im_circle hidden; only the im_wx target is used here.
        assertEquals(View.GONE, dialog.findViewById(R.id.im_circle).getVisibility());
        // Picking im_wx closes the dialog and starts an ACTION_SEND aimed at ShareImgUI in the
        // target package, with the GIF's file Uri as EXTRA_STREAM.
        click(dialog.findViewById(R.id.im_wx));
        assertFalse(dialog.isShowing());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(gif), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void gifActivityMergesTheRecordingWithQiangIntoAGif() throws Exception {
        // finish.mp4 in external storage is the same file RecordActivity records to, and
        // GifActivity is started without a "videopath" extra.
        File video = new File(Environment.getExternalStorageDirectory(), "finish.mp4");
        TakeVideoActivityTest.record(video, 30);
        GifActivity activity = Robolectric.buildActivity(GifActivity.class).setup().get();
        File out = new File(Environment.getExternalStorageDirectory(), "gifflen11223sapmle.gif");
        // The GIF is built off the main thread. The test polls for up to 60 s, sleeping 20 ms and
        // idling each round so the posted toast can appear, and stops at the first toast.
        long end = System.currentTimeMillis() + 60000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("已保存gif到" + out.getPath(), ShadowToast.getTextOfLatestToast());
        GifDecoder decoder = new GifDecoder();
        try (InputStream in = new FileInputStream(out)) {
            // Decoding the written file through GifDecoder proves it is a readable GIF before its
            // frames are counted.
            assertEquals(GifDecoder.STATUS_OK, decoder.read(in));
        }
        assertEquals(15, decoder.getFrameCount()); // one per qiang/ image
        // Every frame in the output is 320 px wide.
        assertEquals(320, decoder.getFrameSize().width);
    }

    @Test
    public void gifActivityReadsThePassedVideoAndClosesWithoutOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifActivity.class)
                .putExtra("videopath", new File(Environment.getExternalStorageDirectory(), "none.mp4").getPath());
        // A "videopath" naming a missing file makes the activity finish during setup and show the
        // read-failure toast.
        assertTrue(Robolectric.buildActivity(GifActivity.class, intent).setup().get().isFinishing());
        assertEquals("视频读取失败", ShadowToast.getTextOfLatestToast());

        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        TakeVideoActivityTest.record(video, 30);
        // The same intent is reused with its "videopath" extra replaced by the recorded clip.
        GifActivity activity = Robolectric.buildActivity(GifActivity.class, intent.putExtra("videopath", video.getPath()))
                .setup().get();
        long end = System.currentTimeMillis() + 60000;
        // A toast already exists from the failed start, so the loop waits for the saved-GIF prefix
        // rather than for any toast.
        while (!ShadowToast.getTextOfLatestToast().startsWith("已保存gif到") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存gif到"));
        // Each 64 x 48 frame is turned upright at half the screen's width.
        int half = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
        Bitmap frame = activity.bitmapList.get(0);
        // The expected size is built from half the display width. For a 480 px wide display, half
        // is 240 and the frame must be 180x240, since 240 * 3 / 4 = 180; multiplying before
        // dividing keeps integer rounding to a single step.
        assertEquals(half * 3 / 4 + "x" + half, frame.getWidth() + "x" + frame.getHeight());

        // A sample time the retriever has no frame for keeps its slot empty.
        activity.retriever = new FFmpegMediaMetadataRetriever() {
            // Returns null for every requested time, so each sampled frame comes back empty.
            @Override
            public Bitmap getFrameAtTime(long timeUs, int option) {
                return null;
            }
        };
        // Runs the extraction task on the test thread, so its result is ready at once. The list
        // then has 15 entries and its last slot stays null.
        new FrameExtractTask(activity).run();
        assertEquals(15, activity.bitmapList.size());
        assertNull(activity.bitmapList.get(14));
    }

    private static RecordActivity recordScreen() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Robolectric's SurfaceView hands out a fake holder that records callbacks but never fires
        // them. Calling surfaceCreated on each registered callback stands in for the system
        // creating the surface.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(activity.cameraShowView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The window manager shows the window (Robolectric leaves it hidden), so the timer runs.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(),
                "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Lets the work posted by the surface callbacks and the visibility change run before tests
        // use the screen.
        idle();
        return activity;
    }

    @Test
    public void recordActivityRecordsAndStops() {
        RecordActivity activity = recordScreen();
        Camera camera = activity.camera;
        // Setup opens camera 0 and starts its preview with display orientation 90.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        // The first click starts the recorder in its recording state, writing camera video to
        // finish.mp4 in external storage.
        click(activity.recordButton);
        MediaRecorder recorder = activity.mediaRecorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "finish.mp4").getPath(),
                shadowOf(recorder).getOutputPath());
        assertEquals(MediaRecorder.VideoSource.CAMERA, shadowOf(recorder).getVideoSource());
        // Advancing the clock 5.5 s runs the timer's posted ticks; the label shows whole seconds,
        // so it reads 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:05", activity.videoTime.getText().toString());

        // The second click stops recording and releases the recorder.
        click(activity.recordButton);
        assertFalse(activity.isRecording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:05", activity.videoTime.getText().toString()); // the timer stopped too
    }

    // After 60 s the screen is still recording, and after 62 s it has stopped by itself. The limit
    // therefore falls between the two, and the label is left at 01:01.
    @Test
    public void recordActivityStopsAfterAMinute() {
        RecordActivity activity = recordScreen();
        click(activity.recordButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.isRecording);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isRecording);
        assertEquals("01:01", activity.videoTime.getText().toString());
    }

    @Test
    public void recordActivityFlashSwitchAndTurning() {
        RecordActivity activity = recordScreen();
        // The flash button toggles the camera's flash mode between torch and off.
        click(activity.videoFlashLight);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
        click(activity.videoFlashLight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());

        // Switching opens camera 1 and restarts the preview on it.
        click(activity.switchCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());

        // The device turns to its left side: the controls turn with it, the video is tagged upright.
        activity.orientationListener.onOrientationChanged(270);
        // Runs the rotation work posted by the listener before the views are checked.
        idle();
        assertEquals(90f, activity.videoFlashLight.getRotation(), 0f);
        assertEquals(90f, activity.videoTime.getRotation(), 0f);
        assertEquals(90f, activity.switchCamera.getRotation(), 0f);
        assertEquals(0, activity.videoRotation);

        // While recording neither the camera nor the orientation changes.
        click(activity.recordButton);
        // While recording, a switch click leaves camera 1 open.
        click(activity.switchCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // A new orientation reported during recording leaves the control rotation and
        // videoRotation as they were.
        activity.orientationListener.onOrientationChanged(0);
        idle();
        assertEquals(90f, activity.videoFlashLight.getRotation(), 0f);
        assertEquals(0, activity.videoRotation);
    }
}
