/*
 * Robolectric tests for the video sticker screen: a long press on the shutter starts a
 * MediaRecorder, the test writes a short jcodec MP4 at the recorder's output path, and release
 * makes the screen turn the clip plus sticker frames into a GIF and open ShareGifActivity with its
 * path. Time on the main thread moves only through pass, in 10 ms steps, while the Choreographer
 * is paused, so the shutter's progress ring and delayed messages move only as the test lets time
 * pass. Frame extraction and GIF encoding finish off the main thread, so awaitNextScreen polls in
 * real time until a screen is started. Each test opens the screen with start, which also delivers
 * the preview surface callbacks that the screen needs before it can record.
 */
package com.dalroro.travelpictorial.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.madgag.gif.fmsware.GifDecoder;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {

    @Before
    public void host() {
        Host.enableClicks();
        // CAMERA was granted at the welcome screen, RECORD_AUDIO by the camera's video tab.
        Host.grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Animation frames follow the clock, so the shutter's ring turns only as time passes.
        ShadowChoreographer.setPaused(true);
        // The tests expect the front camera, id 1, on opening and the back camera, id 0, after a
        // switch.
        Host.backAndFrontCameras();
    }

    /** The recording the camera would make: a small MP4 of the given length, 10 frames a second. */
    static void record(File file, int tenthsOfSecond) throws Exception {
        FileChannelWrapper out = NIOUtils.writableChannel(file);
        SequenceEncoder encoder = SequenceEncoder.createWithFps(out, new Rational(10, 1));
        for (int f = 0; f < tenthsOfSecond; f++) {
            Picture picture = Picture.create(64, 48, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            for (int i = 0; i < rgb.length; i += 3) {
                // Values are stored as signed bytes, hence the shift by 128; for large f the value
                // wraps around, which is harmless because only distinct frames matter.
                rgb[i] = (byte) (f * 8 - 128);
                rgb[i + 1] = (byte) (i / 3 % 64 * 4 - 128);
            }
            encoder.encodeNativeFrame(picture);
        }
        // finish completes the MP4 container; without it the file would not read back as a clip of
        // that length.
        encoder.finish();
        NIOUtils.closeQuietly(out);
    }

    /** Opens the screen and hands it its preview surface, as the window system does. */
    private static TakeVideoActivity start() {
        TakeVideoActivity activity = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        // Robolectric makes no real surface, so surfaceCreated is sent by hand on the fake holder;
        // the screen starts its preview from that callback, and the 20 ms pass runs whatever it
        // posts.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(activity.glsurfaceviewCamera)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        pass(20);
        return activity;
    }

    /** Lets time pass on the main thread, frame by frame. */
    private static void pass(long ms) {
        // Runs 10 ms per step, so frame callbacks and delayed messages fire in order; pass(200)
        // runs 20 steps, and a value that is not a multiple of 10 rounds up, so pass(5) still runs
        // one step.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void touch(View view, int action) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        if (action == MotionEvent.ACTION_DOWN) {
            Thread.sleep(60); // the button times a tap on the wall clock
        }
    }

    /** Long-presses the shutter until recording starts; returns the recorder's output file. */
    private static File pressShutter(TakeVideoActivity activity) throws InterruptedException {
        touch(activity.btnCameraShutter, MotionEvent.ACTION_DOWN);
        // Recording must already be running 200 ms after the press; otherwise the assertion fails.
        pass(200);
        ShadowMediaRecorder recorder = shadowOf(activity.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The test writes the clip to this path before it releases the shutter.
        return new File(recorder.getOutputPath());
    }

    /** Waits for the frame workers and the GIF encoder; returns the screen started next. */
    private static Intent awaitNextScreen(TakeVideoActivity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // Waits up to 60 s of real time: each round sleeps 20 ms so background work can progress,
        // then runs 10 ms of main looper time for results posted back. On timeout the returned
        // intent is null and the caller fails on it.
        long end = System.currentTimeMillis() + 60000;
        while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return shadow.getNextStartedActivity();
    }

    private static Bitmap asset(TakeVideoActivity activity, String path) throws IOException {
        // Decoded so that frames can be compared pixel by pixel with sameAs.
        return BitmapFactory.decodeStream(activity.getAssets().open(path));
    }

    private static GifDecoder gif(String path) throws IOException {
        GifDecoder decoder = new GifDecoder();
        try (InputStream in = new FileInputStream(path)) {
            // Frame size and count are read only from a GIF that decoded with STATUS_OK.
            assertEquals(GifDecoder.STATUS_OK, decoder.read(in));
        }
        return decoder;
    }

    @Test
    public void videoTabAsksForTheMicrophoneAndOpensTakeVideo() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The video tab must ask for RECORD_AUDIO alone: one permission, no others.
        camera.findViewById(R.id.take_video).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertEquals(1, request.requestedPermissions.length);
        shadowOf(camera).clearNextStartedActivities(); // the system's permission screen

        // A denial starts nothing and leaves the camera screen open.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());

        // A grant starts TakeVideoActivity and finishes the camera screen.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TakeVideoActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void previewStickersSwitchCameraHomeAndPhotoMode() throws Exception {
        TakeVideoActivity activity = start();
        // Preview on the front camera; the first sticker of gif.json is loaded.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        ShadowCamera camera = shadowOf(activity.camera);
        assertTrue(camera.isPreviewing());
        // The preview is drawn on the screen's own surface holder, which start handed over.
        assertEquals(activity.surfaceHolder, camera.getPreviewDisplay());
        // Five stickers are listed; the first gives six frames and a gifDuration of 1200.
        assertEquals(5, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(R.drawable.hongbao, shadowOf(activity.gfGif.getDrawable()).getCreatedFromResId());
        assertEquals(6, activity.gifFrames.size());
        assertEquals(1200, activity.gifDuration);
        // The preview shows around the sticker, and each frame lies over a whole 520 px video
        // frame, its shape in the middle as the preview shows it.
        assertEquals(0, Color.alpha(((BitmapDrawable) activity.gfGif.getDrawable()).getBitmap().getPixel(0, 0)));
        Bitmap frame = activity.gifFrames.get(0);
        assertEquals("520x520", frame.getWidth() + "x" + frame.getHeight());
        // The frame corner is transparent, while the centre pixel of the 520x520 frame holds the
        // sticker's colour.
        assertEquals(0, Color.alpha(frame.getPixel(0, 519)));
        assertEquals(0xffe61e1e, frame.getPixel(260, 260));

        // Clicking the template image of item 2 replaces both the drawable shown and the frame
        // list, which now matches the xiannv asset and not the hongbao one.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.image_template).performClick();
        assertEquals(R.drawable.gif_xiannv, shadowOf(activity.gfGif.getDrawable()).getCreatedFromResId());
        assertEquals(6, activity.gifFrames.size());
        assertTrue(activity.gifFrames.get(0).sameAs(asset(activity, "xiannv/01.png")));
        assertFalse(activity.gifFrames.get(0).sameAs(asset(activity, "hongbao/01.png")));

        // Switching reopens camera 0 and keeps the preview running.
        activity.btnCameraSwitch.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        pass(20);

        // Back opens MainActivity and finishes this screen.
        activity.btnBack.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second screen checks photo mode: it opens CameraActivity, finishes, and releases the
        // camera it held.
        TakeVideoActivity other = start();
        Camera open = other.camera;
        other.takePhoto.performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        assertTrue(shadowOf(open).isReleased());
    }

    @Test
    public void holdRecordsAndReleaseEncodesAGifForSharing() throws Exception {
        TakeVideoActivity activity = start();
        File clip = pressShutter(activity);
        // The tip is hidden once recording starts, and the recorder is capped at 6000 ms.
        assertEquals(View.GONE, activity.rlTip.getVisibility());
        assertEquals(6000, shadowOf(activity.mediaRecorder).getMaxDuration());
        // 2.3 s is past the 2 s press minimum that the too-short test relies on.
        pass(2300);
        assertTrue((float) ReflectionHelpers.getField(activity.btnCameraShutter, "sweepAngle") > 0); // the progress ring turns
        // 25 tenths make a 2.5 s clip on file.
        record(clip, 25);
        touch(activity.btnCameraShutter, MotionEvent.ACTION_UP);

        Intent share = awaitNextScreen(activity);
        assertEquals(ShareGifActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // clipMode follows the clip's length: 1.5 s gives 1, 2.5 s gives 2, and a recording ended
        // by the ring at 6 s gives 3.
        assertEquals(2, activity.clipMode);
        GifDecoder gif = gif(share.getStringExtra("gifpath"));
        assertEquals(320, gif.getFrameSize().width);
        assertEquals(320, gif.getFrameSize().height);
        assertEquals(14, gif.getFrameCount()); // 5 + 6 + 3 frames of a 2.5 s clip
        // The progress dialog showed the expected prefix while encoding, was dismissed afterwards,
        // and the clip was deleted.
        String message = shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("正在生成表情包... "));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(clip.exists());
    }

    @Test
    public void releaseBeforeTwoSecondsSaysTooShortAndReopensTheCamera() throws Exception {
        TakeVideoActivity activity = start();
        pressShutter(activity);
        Camera recording = activity.camera;
        // A 1 s press is under the minimum: release shows the too-short toast, clears the recorder
        // and opens a new camera that previews again.
        pass(1000);
        touch(activity.btnCameraShutter, MotionEvent.ACTION_UP);

        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(activity.mediaRecorder);
        assertNotSame(recording, activity.camera);
        assertTrue(shadowOf(activity.camera).isPreviewing());
        // No progress dialog was ever created, and half a second later still no screen has been
        // started.
        assertNull(activity.progressDialog);
        pass(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ringEndsTheRecordingAtSixSeconds() throws Exception {
        TakeVideoActivity activity = start();
        File clip = pressShutter(activity);
        // 60 tenths make a 6 s clip, the recorder's full length.
        record(clip, 60);
        // At 5.7 s recording is still on; by 6.1 s the ring's end has stopped it and encoding has
        // begun.
        pass(5700);
        assertTrue(activity.isRecording);
        pass(400);
        assertFalse(activity.isRecording);
        assertTrue(activity.progressDialog.isShowing());
        touch(activity.btnCameraShutter, MotionEvent.ACTION_UP); // too late: nothing more happens
        // No toast was shown at all, so the late release did not go down the too-short path.
        assertNull(ShadowToast.getTextOfLatestToast());

        Intent share = awaitNextScreen(activity);
        assertEquals(ShareGifActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, activity.clipMode);
        assertEquals(5, gif(share.getStringExtra("gifpath")).getFrameCount()); // 5 frames; the 6th slot stays empty
    }

    @Test
    public void clipUnderOneSecondSaysTooShortThenALongerOneMakesItsGif() throws Exception {
        TakeVideoActivity activity = start();
        File clip = pressShutter(activity);
        // The press lasts 2.1 s, past the press minimum, but the file holds only 0.5 s, so the
        // check on the clip's length rejects it: too-short toast, dialog hidden, clip deleted and
        // preview back.
        pass(2100);
        record(clip, 5); // the recorder started late: half a second on file
        touch(activity.btnCameraShutter, MotionEvent.ACTION_UP);
        pass(200);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(clip.exists());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        pass(300); // the shutter settles

        clip = pressShutter(activity);
        pass(2100);
        // A 1.5 s clip from a second press in the same screen is accepted and gives clipMode 1.
        record(clip, 15);
        touch(activity.btnCameraShutter, MotionEvent.ACTION_UP);
        Intent share = awaitNextScreen(activity);
        assertEquals(1, activity.clipMode);
        assertEquals(8, gif(share.getStringExtra("gifpath")).getFrameCount()); // 5 + 3 frames of a 1.5 s clip
    }

    @Test
    public void aCancelledPressEndsAsAReleaseAndTheNextRingHasOneEndListener() throws Exception {
        TakeVideoActivity activity = start();
        pressShutter(activity);
        pass(1000);
        // After 1 s, a cancel is handled like an early release: too-short toast and recorder
        // cleared.
        touch(activity.btnCameraShutter, MotionEvent.ACTION_CANCEL); // a parent took the gesture
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(activity.mediaRecorder);
        pass(300);

        pressShutter(activity);
        ValueAnimator ring = ReflectionHelpers.getField(activity.btnCameraShutter, "progressAnimator");
        // The second press's ring has exactly one listener, so listeners do not pile up from one
        // press to the next.
        assertEquals(1, ring.getListeners().size());
    }

    @Test
    public void recorderSetupWithoutA720pProfileOrWithoutCameraPermission() throws Exception {
        // Only a 640x480 QUALITY_HIGH profile exists for camera 0; recording must still start,
        // with MPEG_4 and H264.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        TakeVideoActivity activity = start();
        pressShutter(activity);
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadowOf(activity.mediaRecorder).getOutputFormat());
        assertEquals(MediaRecorder.VideoEncoder.H264, shadowOf(activity.mediaRecorder).getVideoEncoder());

        TakeVideoActivity other = start();
        // With CAMERA denied after the screen opened, a press starts no recorder and does not
        // enter recording.
        shadowOf(other.getApplication()).denyPermissions(Manifest.permission.CAMERA); // taken back in the settings
        touch(other.btnCameraShutter, MotionEvent.ACTION_DOWN);
        pass(200);
        assertNull(other.mediaRecorder);
        assertFalse(other.isRecording);
    }

    @Test
    public void framesTurnUnderACommaDecimalLocale() {
        TakeVideoActivity activity = start();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // 520 / 400 reads "1,3"
        try {
            // A 640x400 landscape frame must still come out 520x520 when decimal numbers are
            // written with a comma.
            Bitmap frame = activity.rotateToPortrait(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888));
            assertEquals("520x520", frame.getWidth() + "x" + frame.getHeight());
        } finally {
            // Restores the default locale so that later tests are unaffected.
            Locale.setDefault(locale);
        }
    }
}
