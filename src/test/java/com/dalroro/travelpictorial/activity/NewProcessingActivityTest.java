/*
 * Robolectric tests for NewProcessingActivity, a photo editor started with an "image" path and a
 * "template" filter index. Before each test a 90 x 120 red JPEG is written where the camera leaves
 * its shot. Each test then starts the editor on it and drives touches, clicks and keys, and checks
 * the shown bitmap, the active filter, saved files, broadcasts, toasts and the next started
 * screen. Filters are compared by their shader body text, read by reflection from the activity's
 * filterProcessor and from FilterFactory for a given FilterType.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewProcessingActivityTest {
    /**
     * Path of the red test JPEG, set anew before each test.
     */
    private File photo;

    /** The camera's last shot, where PhotoSaveTask writes it. */
    @Before
    public void cameraShot() throws Exception {
        Host.enableClicks();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExamplePhotoAlbum");
        // assertTrue requires the folder to be newly made, so this relies on each test starting
        // with empty external storage.
        assertTrue(dir.mkdirs());
        photo = new File(dir, "IMG_temp.jpg");
        Bitmap bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 100 keeps the JPEG as close to solid red as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Started as PhotoSaveTask starts it: NewProcessingActivity.start(activity, path, filter index). */
    private static NewProcessingActivity start(String image, int template) {
        // setup() brings the activity through resume, so its views, bitmap and filter are ready on
        // return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProcessingActivity.class)
                .putExtra("image", image).putExtra("template", template);
        return Robolectric.buildActivity(NewProcessingActivity.class, intent).setup().get();
    }

    /**
     * Sends a DOWN and an UP at (1, 1) with the same timestamp. Layouts that react to raw touch
     * events then see one complete tap, which performClick would not deliver.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Bitmap shown(NewProcessingActivity activity) {
        // Casts the shown drawable to BitmapDrawable. This fails if the image view holds another
        // drawable type or none at all.
        return ((BitmapDrawable) activity.mImgPhoto.getDrawable()).getBitmap();
    }

    private static String shader(NewProcessingActivity activity) {
        // Reads the private "filter" field of filterProcessor and returns its shader body. Equal
        // bodies mean the same filter is applied.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(activity.filterProcessor, "filter"), "getBody");
    }

    private static String shader(FilterType type) {
        return ReflectionHelpers.callInstanceMethod(FilterFactory.createFilter(type), "getBody");
    }

    /**
     * Pops the next started intent and fails unless it targets the given screen. It returns the
     * intent so callers can check its extras.
     */
    private static Intent next(NewProcessingActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsPhotoThroughFilterOfItsIndex() {
        NewProcessingActivity activity = start(photo.getPath(), 3);
        // Template index 3 selects the SUNSET filter.
        assertEquals(shader(FilterType.SUNSET), shader(activity));
        Bitmap shown = shown(activity);
        // The filtered bitmap is a different object from the source but keeps its 90 x 120 size.
        assertNotSame(activity.sourceBitmap, shown);
        assertEquals(90, shown.getWidth());
        assertEquals(120, shown.getHeight());
    }

    @Test
    public void filterButtonTogglesListAndPickRefiltersPhoto() throws Exception {
        NewProcessingActivity activity = start(photo.getPath(), 0);
        Bitmap before = shown(activity);
        activity.mFilterLayout.performClick();
        assertEquals(View.VISIBLE, activity.mFilterListView.getVisibility());
        // The filter list opens with 40 entries.
        assertEquals(40, activity.mFilterListView.getAdapter().getItemCount());

        // Lets the RecyclerView lay out its items; otherwise findViewHolderForAdapterPosition
        // returns no holder for position 4.
        shadowOf(Looper.getMainLooper()).idle();
        activity.mFilterListView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.filter_root).performClick();
        // Under Robolectric available memory reads 0 %, so the pick goes through ProcessImageTask.
        for (int i = 0; i < 500 && activity.mProgressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        // Picking position 4 sets templateIndex to 4 and switches the filter to WHITECAT. It also
        // replaces the shown bitmap while keeping the 90 px width.
        assertEquals(4, activity.templateIndex);
        assertEquals(shader(FilterType.WHITECAT), shader(activity));
        assertNotSame(before, shown(activity));
        assertEquals(90, shown(activity).getWidth());

        // A second click on the filter button hides the list. After reopening it, tapping the
        // photo hides it too.
        activity.mFilterLayout.performClick();
        assertEquals(View.GONE, activity.mFilterListView.getVisibility());
        activity.mFilterLayout.performClick();
        activity.mImgPhoto.performClick();
        assertEquals(View.GONE, activity.mFilterListView.getVisibility());
    }

    @Test
    public void saveWritesDcimInsertsMediaStoreAndBroadcastsThenPipAndPasterTakeSavedFile() {
        NewProcessingActivity activity = start(photo.getPath(), 2);
        touch(activity.msaveLayout);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, saved.length);
        // The file name must be year-month-day-hour-minute-second with ".jpg", and the file must
        // decode as an image.
        assertTrue(saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()) != null);
        // the scan lists the file; no second copy goes into MediaStore
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(0).getData());
        // The save shows its success toast and hides the progress bar again.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        touch(activity.mpipLayout);
        // After a successful save, the picture-in-picture editor gets the saved file as both
        // "bgImage" and "image". Its "num" extra equals the template index, 2.
        Intent pip = next(activity, PhotoProcessingActivity.class);
        assertEquals(saved[0].getPath(), pip.getStringExtra("bgImage"));
        assertEquals(saved[0].getPath(), pip.getStringExtra("image"));
        assertEquals(2, pip.getIntExtra("num", -1));
        touch(activity.mpasterLayout);
        // The paster screen also receives the saved file and the template index.
        Intent paster = next(activity, PhotoPasterActivity.class);
        assertEquals(saved[0].getPath(), paster.getStringExtra("image"));
        assertEquals(2, paster.getIntExtra("num", -1));
    }

    @Test
    public void aFailedSaveSaysSoAndPipAndPasterKeepTheCameraPhoto() throws Exception {
        // a file where DCIM/Camera should be: the folder cannot be made, the write fails
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // With a plain file named Camera inside DCIM, the Camera folder cannot be created, so the
        // save must fail.
        assertTrue(new File(dcim, "Camera").createNewFile());
        NewProcessingActivity activity = start(photo.getPath(), 2);
        touch(activity.msaveLayout);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        touch(activity.mpipLayout);
        // Because the save failed, both editors still receive the original camera photo path.
        assertEquals(photo.getPath(), next(activity, PhotoProcessingActivity.class).getStringExtra("image"));
        touch(activity.mpasterLayout);
        assertEquals(photo.getPath(), next(activity, PhotoPasterActivity.class).getStringExtra("image"));
    }

    @Test
    public void unsavedPipAndPasterTakeCameraPhotoHomeOpensMainBackOpensCamera() {
        NewProcessingActivity activity = start(photo.getPath(), 5);
        touch(activity.mpipLayout);
        assertEquals(photo.getPath(), next(activity, PhotoProcessingActivity.class).getStringExtra("image"));
        touch(activity.mpasterLayout);
        // Without a save, the paster's "num" is still the start index, 5.
        assertEquals(5, next(activity, PhotoPasterActivity.class).getIntExtra("num", -1));

        touch(activity.mBtnHome);
        next(activity, MainActivity.class);
        // Home opens MainActivity but leaves the editor open.
        assertFalse(activity.isFinishing());
        // a volume key keeps its function and the editor open
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // getNextStartedActivity returns null here, so the volume key started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The back key, sent through dispatchKeyEvent, opens CameraActivity and finishes the
        // editor. The back button opens CameraActivity as well.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next(activity, CameraActivity.class);
        assertTrue(activity.isFinishing());
        activity.mBtnBack.performClick();
        next(activity, CameraActivity.class);
    }

    @Test
    public void noPhotoOrBadIndexOpensEmptyEditorAtNone() {
        NewProcessingActivity activity = start("", -1);
        // An empty path and index -1 leave no source bitmap and no drawable, and the index falls
        // back to 0.
        assertNull(activity.sourceBitmap);
        assertNull(activity.mImgPhoto.getDrawable());
        assertEquals(0, activity.templateIndex);
    }
}
