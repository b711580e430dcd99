/*
 * Robolectric tests for the camera screen. The device is replaced by HostCamera, whose static
 * fields are shared with the tests: busy makes opening fail, jpeg is what a shot delivers, and
 * opened records the last camera returned. Each test starts the activity through its full
 * lifecycle, clicks its buttons and runs the main looper. It then checks three things: the
 * renderer's filter (read by reflection), the bar's adapter and the file the shutter writes.
 * Shooting runs on a worker thread, so the shutter helpers poll with real sleeps until the
 * activity finishes and then read the editor intent it started.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalroro.magicfilter.camera.CameraState;
import com.dalroro.magicfilter.filter.effect.DefaultCameraFilter;
import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.adapter.ComposeAdapter;
import com.dalroro.travelpictorial.adapter.FilterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.HostCamera.class)
public class CameraActivityTest {

    /**
     * The camera device: Robolectric's camera, which hands the JPEG callback an empty array, made
     * to hand over {@link #jpeg}; {@link #busy} makes opening fail as when another app holds it.
     */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        /**
         * Static, so it outlives a single test; backAndFrontCamera clears it before each one.
         */
        static boolean busy;
        /**
         * Handed unchanged to the JPEG callback and never reset here, so a test must set it before
         * clicking the shutter.
         */
        static byte[] jpeg;
        /**
         * The most recent camera returned by open, so after a switch it points at the front
         * camera, not the released back one.
         */
        static Camera opened;
        /**
         * The Camera this shadow stands for, passed back as the camera argument of the picture
         * callback.
         */
        @RealObject
        Camera real;

        /**
         * When busy, throws before any camera is created. Otherwise it delegates to
         * ShadowCamera.open, which records the id that getLastOpenedCameraId reports, and stores
         * the result in opened.
         */
        @Implementation
        protected static Camera open(int id) {
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return opened = ShadowCamera.open(id);
        }

        /**
         * Calls only the JPEG callback, synchronously on the caller's thread. The shutter and raw
         * callbacks are never invoked.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            jpegCallback.onPictureTaken(jpeg, real);
        }
    }

    /**
     * Runs before every test. The Host helpers prepare the host, then both camera flags are
     * cleared so one test's setting never reaches the next.
     */
    @Before
    public void backAndFrontCamera() {
        Host.enableClicks();
        Host.backAndFrontCameras();
        HostCamera.busy = false;
        HostCamera.opened = null;
    }

    /**
     * setup runs create, start and resume, so the camera is already open and previewing when this
     * returns.
     */
    private static CameraActivity start() {
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    /**
     * Runs only the tasks that are due now. Delayed posts, such as the one-second re-enable of a
     * button, stay pending until a test advances the clock with idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper must run first so the RecyclerView lays out and binds its holders; before that,
     * findViewHolderForAdapterPosition can return null and the click would throw.
     */
    private static void clickItem(RecyclerView list, int position, int viewId) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static Bitmap asset(CameraActivity activity, String path) throws Exception {
        return BitmapFactory.decodeStream(activity.getAssets().open(path));
    }

    /**
     * The cast requires a BitmapDrawable. sameAs compares dimensions, config and every pixel, so a
     * rescaled image would not match.
     */
    private static boolean shows(Drawable drawable, Bitmap bitmap) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(bitmap);
    }

    /**
     * Reads the renderer's private field by reflection. As the filter-bar test shows, it holds
     * null while NONE is picked.
     */
    private static Object rendererFilter(CameraActivity activity) {
        return ReflectionHelpers.getField(activity.filterRenderer, "filter");
    }

    /**
     * Filters are compared by their shader source because FilterFactory builds a new instance on
     * each call, so identity would never match.
     */
    private static String shader(Object filter) {
        return ReflectionHelpers.callInstanceMethod(filter, "getBody");
    }

    /** A portrait JPEG as the camera hands it over (1/10 of 1080x1920): top 44 rows green, left half red, right half blue. */
    private static byte[] photo() {
        // One tenth of 1080x1920 in each direction keeps the JPEG small while keeping the portrait
        // ratio.
        Bitmap bitmap = Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 192; y++) {
            for (int x = 0; x < 108; x++) {
                // Rows 0 to 43 are green. Below them, columns 0 to 53 are red and 54 to 107 are
                // blue.
                bitmap.setPixel(x, y, y < 44 ? Color.GREEN : x < 54 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the colours close enough to pure for the isRed and isBlue thresholds
        // after decoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * PhotoSaveTask runs on a thread of its own, opens the editor when the file is written and
     * ends the camera screen: the editor's Back opens a new one.
     */
    private static Intent shootAndWaitForEditor(CameraActivity activity) throws InterruptedException {
        // takePicture delivers this array at once, so it must be in place before the click.
        HostCamera.jpeg = photo();
        activity.mBtnShutter.performClick();
        assertFalse(activity.mBtnShutter.isEnabled());
        // Waits up to 500 rounds of 10 ms, about five seconds, of real time. The looper is not run
        // here; only sleeping lets the worker thread reach the point where the activity finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The loose bounds absorb the colour shifts of JPEG compression and of the crop.
     */
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    private static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }

    /**
     * Id 0 and facing 0 are the back camera. The preview surface must be driven by the activity's
     * own renderer, and the first template's overlay is shown from the start.
     */
    @Test
    public void opensBackCameraPreviewThroughRendererUnderFirstTemplate() throws Exception {
        CameraActivity activity = start();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, CameraState.cameraFacing);
        assertTrue(shadowOf(HostCamera.opened).isPreviewing());
        assertSame(activity.filterRenderer, ReflectionHelpers.getField(activity.cameraView, "mRenderer"));
        assertTrue(rendererFilter(activity) instanceof DefaultCameraFilter);
        assertEquals(View.VISIBLE, activity.cameraView.getVisibility());
        assertTrue(activity.mBtnShutter.isEnabled());
        assertTrue(shows(activity.mImgCompose.getDrawable(), asset(activity, "compose01/02.png")));
    }

    @Test
    public void occupiedCameraDisablesShutterWithToast() {
        // Set before start, so the open call made during the activity's lifecycle throws.
        HostCamera.busy = true;
        CameraActivity activity = start();
        assertFalse(activity.mBtnShutter.isEnabled());
        assertEquals("您的相机资源被占用，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchTurnsToFrontThenBackAndReenablesAfterOneSecond() {
        CameraActivity activity = start();
        Camera back = HostCamera.opened;
        // The back camera must be released before the front one opens.
        activity.mBtnSwitch.performClick();
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, CameraState.cameraFacing);
        assertTrue(shadowOf(HostCamera.opened).isPreviewing());
        assertFalse(activity.mBtnSwitch.isEnabled());
        // The 999 ms and 1 ms steps together pin the re-enable delay to exactly 1000 ms of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(activity.mBtnSwitch.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.mBtnSwitch.isEnabled());

        // A second switch returns to id 0, so the button toggles between the two cameras.
        activity.mBtnSwitch.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, CameraState.cameraFacing);
    }

    @Test
    public void filterBarListsFortyFiltersAndPickSetsRendererFilter() {
        CameraActivity activity = start();
        activity.mBtnFilter.performClick();
        RecyclerView bar = activity.mTemplateRecyclerView;
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getAdapter() instanceof FilterAdapter);
        // Forty entries, with position 0 standing for NONE, which is why the renderer filter is
        // null before any pick.
        assertEquals(40, bar.getAdapter().getItemCount());
        assertNull(rendererFilter(activity)); // NONE

        clickItem(bar, 3, R.id.filter_root);
        assertEquals(3, activity.filterPosition);
        // Position 3 maps to SUNSET; the two filters must carry the same shader text.
        assertEquals(shader(FilterFactory.createFilter(FilterType.SUNSET)), shader(rendererFilter(activity)));

        // A second press on the same button closes the bar and clears barMode.
        activity.mBtnFilter.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", activity.barMode);

        // Opened again, the bar resets the preview, and the next shot's editor gets no filter.
        activity.mBtnFilter.performClick();
        assertNull(rendererFilter(activity));
        assertEquals(0, activity.filterPosition);
    }

    @Test
    public void templatePicksFlashTitleShowPanelOnFirstUseAndTipOnRepicks() throws Exception {
        CameraActivity activity = start();
        RecyclerView bar = activity.mTemplateRecyclerView;
        // The bar starts open on the templates; the button closes it and opens it again.
        activity.findViewById(R.id.btn_camera_compose).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        activity.findViewById(R.id.btn_camera_compose).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The compose bar lists two templates, while the filter bar lists forty.
        assertTrue(bar.getAdapter() instanceof ComposeAdapter);
        assertEquals(2, bar.getAdapter().getItemCount());

        // The first pick of a template flashes its title with an animation and opens the preview
        // panel with its title, text and image. No tip is shown on a first pick.
        clickItem(bar, 1, R.id.image_template);
        assertEquals("海边", activity.mAlphaTitle.getText().toString());
        assertTrue(activity.mAlphaTitle.getAnimation() != null);
        assertEquals(View.VISIBLE, activity.mLayoutPreview.getVisibility());
        assertEquals("海边", activity.mTxtTitlePreview.getText().toString());
        assertEquals("海风吹过的下午。", activity.mTxtContentPreview.getText().toString());
        assertTrue(shows(activity.mImgPreview.getDrawable(), asset(activity, "compose02/01.jpg")));
        assertTrue(shows(activity.mImgCompose.getDrawable(), asset(activity, "compose02/02.png")));
        assertEquals(View.GONE, activity.mLongPressTip.getVisibility());
        activity.mLayoutPreview.performClick();
        assertEquals(View.GONE, activity.mLayoutPreview.getVisibility());

        // Template 0 has not been picked in this test yet, so its pick opens the panel too, even
        // though it was the starting template.
        clickItem(bar, 0, R.id.image_template);
        assertEquals(View.VISIBLE, activity.mLayoutPreview.getVisibility());
        assertEquals("旅途", activity.mTxtTitlePreview.getText().toString());
        assertTrue(shows(activity.mImgCompose.getDrawable(), asset(activity, "compose01/02.png")));
        activity.mLayoutPreview.performClick();

        // Re-picks of seen templates: the tip shows while the count is 2 to 4, the panel stays shut.
        int[] visibility = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int pick = 0; pick < visibility.length; pick++) {
            // The picks alternate between positions 1, 0, 1, 0, 1. The tip is visible for the
            // first three re-picks and hidden for the fourth and fifth, and the panel never
            // reopens.
            clickItem(bar, pick % 2 == 0 ? 1 : 0, R.id.image_template);
            assertEquals(visibility[pick], activity.mLongPressTip.getVisibility());
            assertEquals(View.GONE, activity.mLayoutPreview.getVisibility());
        }

        idle();
        // A long press reopens the panel for that template whatever the pick count.
        bar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_template).performLongClick();
        assertEquals(View.VISIBLE, activity.mLayoutPreview.getVisibility());
        assertEquals("海边", activity.mTxtTitlePreview.getText().toString());
        activity.mLayoutPreview.performClick();
        assertEquals(View.GONE, activity.mLayoutPreview.getVisibility());

        // Tapping the overlay image closes the bar and clears barMode.
        activity.mImgCompose.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", activity.barMode);
    }

    @Test
    public void shutterSavesThreeByFourCropAndOpensEditorBackGoesHome() throws Exception {
        CameraActivity activity = start();
        Intent editor = shootAndWaitForEditor(activity);
        assertEquals(NewProcessingActivity.class.getName(), editor.getComponent().getClassName());
        File saved = new File(editor.getStringExtra("image"));
        assertEquals(activity.getTempImageFile(), saved);
        assertTrue(saved.getPath().endsWith("Pictures/ExamplePhotoAlbum/IMG_temp.jpg"));
        // Rotation 90 is what the back camera sets for a portrait shot.
        assertEquals("90", HostCamera.opened.getParameters().get("rotation"));
        assertEquals(0, editor.getIntExtra("template", -1));
        Bitmap crop = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(108, crop.getWidth());
        // The crop is 108 wide and 108 * 4 / 3 = 144 tall, taken from source rows 44 to 187, so it
        // fits inside the 192 rows.
        assertEquals(144, crop.getHeight()); // 3:4 from 44 dp down: no green row left
        // Crop row 2 is source row 46, below the green band: x 20 lies in the red half and x 88 in
        // the blue half.
        assertTrue(isRed(crop.getPixel(20, 2)));
        assertTrue(isBlue(crop.getPixel(88, 2)));

        // The shutter stays off until 1000 ms of looper time have passed after the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.mBtnShutter.isEnabled());

        activity.mBtnBack.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shotThatCannotBeWrittenOpensNoEditorAndShutterComesBack() throws Exception {
        CameraActivity activity = start();
        // A directory at the JPEG's path makes the write fail.
        assertTrue(activity.getTempImageFile().mkdir()); // a folder where the JPEG goes
        HostCamera.jpeg = photo();
        activity.mBtnShutter.performClick();
        // About three seconds of waiting; the activity must still be running afterwards.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.mBtnShutter.isEnabled());
    }

    /**
     * The front camera's crop goes through a mirror matrix, which Robolectric's legacy bitmaps
     * (the graphics mode that runs on every host) do not draw, so only its size is checked here.
     */
    @Test
    public void frontCameraShotIsRotated270CroppedAndCarriesPickedFilter() throws Exception {
        CameraActivity activity = start();
        activity.mBtnSwitch.performClick();
        activity.mBtnFilter.performClick();
        // Filter position 4 is picked while the front camera is active.
        clickItem(activity.mTemplateRecyclerView, 4, R.id.filter_root);
        Intent editor = shootAndWaitForEditor(activity);
        assertEquals("270", HostCamera.opened.getParameters().get("rotation"));
        // The picked filter position reaches the editor through the "template" extra.
        assertEquals(4, editor.getIntExtra("template", -1));
        Bitmap crop = BitmapFactory.decodeFile(editor.getStringExtra("image"));
        assertEquals(108, crop.getWidth());
        assertEquals(144, crop.getHeight());
    }
}
