/*
 * Robolectric tests for the two share screens: each test writes a 320x320 blue picture into
 * DCIM/Camera, calls the screen's static launch method from a MainActivity that is built but never
 * started, and then shows the recorded intent as the real screen. Share buttons are checked by
 * swapping the screen's shareListener field for a recorder that logs each callback and then
 * forwards it, so the screen still reacts as before. Navigation is read from the shadow's queue of
 * started intents, where each getNextStartedActivity call removes one entry, so reads must follow
 * the order of the clicks.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.widget.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result screen the editors open (ShareImgActivity) and the two screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    /**
     * Path of the picture written before each test; every launch hands this same file to the
     * screen.
     */
    private String saved;

    @Before
    public void savedPicture() throws ReflectiveOperationException {
        Host.enableClicks();
        // A fresh 320x320 picture for each test, so the size checks expect 320x320 back from the
        // shown bitmap.
        saved = Photos.write("DCIM/Camera", "2020-01-01-00-00-00.jpg", 320, 320, Color.BLUE).getPath();
    }

    /**
     * MainActivity is only a context whose shadow records the intent that launch sends; that
     * intent carries the path and the source tag, which later decides the picker type, e.g. "pip"
     * gives "Homepip".
     */
    private ShareImgActivity openResult(String source) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        ShareImgActivity.launch(main, saved, source);
        return Photos.show(ShareImgActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * The cast requires a BitmapDrawable, so any other drawable fails the test here.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A click; the debounced ones take effect again once the main looper runs. */
    private static void click(View view) {
        view.performClick();
        Photos.idle();
    }

    /**
     * Dispatches a down event and then an up event 50 ms later at (1,1), so the view gets touch
     * events as from a finger, not just a performClick call.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String next(Activity activity) {
        // Consumes one queued intent; if nothing was started it is null and the call throws,
        // failing the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The share stand-in's answers as they reach the screen's own listener, which still gets them. */
    private static List<String> answers(Activity activity) {
        List<String> answers = new ArrayList<>();
        try {
            // The field must be declared on the concrete screen class under this exact name;
            // otherwise the lookup throws and becomes an AssertionError.
            Field field = activity.getClass().getDeclaredField("shareListener");
            field.setAccessible(true);
            // The screen's own listener is kept so that every callback below first records an
            // entry and then forwards the event unchanged.
            UMShareListener screen = (UMShareListener) field.get(activity);
            field.set(activity, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    answers.add(platform + " start");
                    screen.onStart(platform);
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    answers.add(platform + " done");
                    screen.onResult(platform);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    // Produces entries such as "WEIXIN error: WeChat is not installed", which the
                    // tests match exactly.
                    answers.add(platform + " error: " + t.getMessage());
                    screen.onError(platform, t);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    answers.add(platform + " cancel");
                    screen.onCancel(platform);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The list is empty at first and fills as callbacks arrive, so callers read it only after
        // clicking.
        return answers;
    }

    private static ShareDialog openSheet(ShareImgActivity activity) {
        click(activity.findViewById(R.id.ll_share));
        // The sheet is taken to be the most recent dialog that the click on ll_share opened.
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void resultScreenShowsTheSavedPictureWithItsToast() {
        ShareImgActivity activity = openResult("pip");
        // Both sides are read from the bitmap actually shown, so the saved 320x320 picture is
        // displayed at full size.
        assertEquals("320x320", shown(activity.imShare).getWidth() + "x" + shown(activity.imShare).getHeight());
        // The toast appears as soon as the screen opens, before any click.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSheetHandsThePictureToWeChatOrMomentsAndReportsTheAnswer() {
        ShareImgActivity activity = openResult("paster");
        List<String> answers = answers(activity);
        ShareDialog sheet = openSheet(activity);
        // Picking a platform must dismiss the sheet, so the sheet is opened again before each
        // further choice; im_close only dismisses it and adds no answer.
        click(sheet.findViewById(R.id.im_wx));
        assertFalse(sheet.isShowing());
        sheet = openSheet(activity);
        click(sheet.findViewById(R.id.im_circle));
        assertFalse(sheet.isShowing());
        sheet = openSheet(activity);
        click(sheet.findViewById(R.id.im_close));
        assertFalse(sheet.isShowing());
        // WeChat is not on this device; the screen shows no success or cancel toast.
        assertEquals(Arrays.asList("WEIXIN start", "WEIXIN error: WeChat is not installed",
                "WEIXIN_CIRCLE start", "WEIXIN_CIRCLE error: WeChat is not installed"), answers);
        // The latest toast is still the one shown on opening, so the two errors raised no toast.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensMainAndAgainOpensThePickerForTheSameSource() {
        ShareImgActivity pip = openResult("pip");
        // Each tap consumes one started intent in order: home first, then the picker.
        tap(pip.llGoHome);
        assertEquals(MainActivity.class.getName(), next(pip));
        tap(pip.llRecur);
        Intent again = shadowOf(pip).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), again.getComponent().getClassName());
        // The type extra is "Home" followed by the source tag given at launch.
        assertEquals("Homepip", again.getStringExtra("type"));

        ShareImgActivity paster = openResult("paster");
        tap(paster.llRecur);
        assertEquals("Homepaster", shadowOf(paster).getNextStartedActivity().getStringExtra("type"));
        // btn_back finishes the screen instead of starting another one.
        click(paster.findViewById(R.id.btn_back));
        assertTrue(paster.isFinishing());
    }

    @Test
    public void shareAndAlbumScreensAreDeclaredAndOpenByIntent() {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> screen : new Class<?>[]{ShareActivity.class, AlbumActivity.class}) {
            // Resolving through the package manager shows that each screen is declared in the
            // manifest.
            assertNotNull(screen.getName(), context.getPackageManager().resolveActivity(new Intent(context, screen), 0));
        }
        // The album screen opens with a bare intent and no extras, and it stays open.
        AlbumActivity album = Photos.show(AlbumActivity.class, new Intent(context, AlbumActivity.class));
        assertFalse(album.isFinishing());
    }

    @Test
    public void shareScreenShowsThePictureAndItsFourButtonsWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // This launch takes only the picture path, without a source tag.
        ShareActivity.launch(main, saved);
        ShareActivity activity = Photos.show(ShareActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("320x320", shown(activity.mResultImageView).getWidth() + "x" + shown(activity.mResultImageView).getHeight());
        List<String> answers = answers(activity);
        activity.imageFriend.performClick();
        activity.imageCircle.performClick();
        assertEquals(Arrays.asList("WEIXIN start", "WEIXIN error: WeChat is not installed",
                "WEIXIN_CIRCLE start", "WEIXIN_CIRCLE error: WeChat is not installed"), answers);
        // After both errors the progress bar ends hidden.
        assertEquals(View.GONE, activity.progressbar.getVisibility());
        // More opens CameraActivity and go back opens MainActivity, each read as the next queued
        // intent.
        activity.mMoreBtn.performClick();
        assertEquals(CameraActivity.class.getName(), next(activity));
        activity.mGobackBtn.performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
    }
}
