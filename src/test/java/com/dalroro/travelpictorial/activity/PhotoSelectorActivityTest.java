/*
 * Robolectric tests of the photo picker over the in-memory MediaStore: its folder list, the chosen
 * folder's tiles, picks that open an editor, the result it returns when started for a result, and
 * the camera tile. photos() lists three photos in two folders with different modified times, and
 * those times decide every order asserted. The picker is opened either through its start helper
 * with a home type, or with a bare intent as a caller expecting a result; the main looper is idled
 * after showing it and before reading any list row.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {
    private String a;
    private String b;
    private String c;

    @Before
    public void photos() {
        Host.enableClicks();
        Photos.installMediaStore();
        // Modified times 100, 300 and 200: Trip (b, 300) is the newest folder, and in Camera c
        // (200) comes before a (100).
        a = Photos.add("DCIM/Camera", "a.jpg", 100);
        b = Photos.add("Pictures/Trip", "b.jpg", 300);
        // Uppercase GIF extension; the tile test expects the GIF badge on it.
        c = Photos.add("DCIM/Camera", "c.GIF", 200);
    }

    /** The picker as the home menu opens it. */
    private static PhotoSelectorActivity openFromHome(String type) {
        // Built without setup; it only records the intent the picker's start helper launches.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PhotoSelectorActivity.start(main, type);
        return show(shadowOf(main).getNextStartedActivity());
    }

    private static PhotoSelectorActivity show(Intent intent) {
        // setup() runs the lifecycle; idling lets posted loading reach the lists.
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(PhotoSelectorActivity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // Idles before each lookup so the holder at the position is bound; otherwise it is null
        // and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersNewestFirstAndTheChosenFolderTilesCameraFirstWithGifBadge() {
        PhotoSelectorActivity activity = openFromHome("Homepip");
        // Two folders, Trip first as the newest; each row shows the folder's photo count.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_folders)).getAdapter().getItemCount());
        assertEquals("Trip", text(row(activity, R.id.rv_folders, 0), R.id.tv_album_name));
        assertEquals("1张", text(row(activity, R.id.rv_folders, 0), R.id.tv_album_photo_number));
        assertEquals("Camera", text(row(activity, R.id.rv_folders, 1), R.id.tv_album_name));
        assertEquals("2张", text(row(activity, R.id.rv_folders, 1), R.id.tv_album_photo_number));
        // The newest folder is shown: camera tile, then its photo.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        row(activity, R.id.rv_folders, 1).performClick();
        RecyclerView photos = activity.findViewById(R.id.rv_photos);
        // Camera: tile plus c and a.
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(R.drawable.takecamera, shadowOf(((ImageView)
                row(activity, R.id.rv_photos, 0).findViewById(R.id.iv_photo_thumb)).getDrawable()).getCreatedFromResId());
        // Position 1 is c.GIF with its badge shown; position 2 is a.jpg without it.
        assertEquals(View.VISIBLE, row(activity, R.id.rv_photos, 1).findViewById(R.id.iv_gif_image).getVisibility());
        assertEquals(View.GONE, row(activity, R.id.rv_photos, 2).findViewById(R.id.iv_gif_image).getVisibility());
    }

    @Test
    public void aPickOpensTheEditorOfItsSourceAndMarksItsFolder() {
        PhotoSelectorActivity pip = openFromHome("Homepip");
        // Position 1 of Trip is b; the pip editor gets b as both background and front, and the
        // picker finishes.
        row(pip, R.id.rv_photos, 1).performClick();
        Intent editor = shadowOf(pip).getNextStartedActivity();
        assertEquals(PhotoProcessingActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(b, editor.getStringExtra("bgImage"));
        assertEquals(b, editor.getStringExtra("image"));
        assertTrue(pip.isFinishing());

        PhotoSelectorActivity paster = openFromHome("Homepaster");
        // Only the row of the folder being shown carries the check mark.
        assertEquals(View.VISIBLE, row(paster, R.id.rv_folders, 0).findViewById(R.id.iv_photo_filter_checked).getVisibility());
        assertEquals(View.GONE, row(paster, R.id.rv_folders, 1).findViewById(R.id.iv_photo_filter_checked).getVisibility());
        row(paster, R.id.rv_folders, 1).performClick();
        // In Camera, position 2 is a, after the tile and c.
        row(paster, R.id.rv_photos, 2).performClick();
        editor = shadowOf(paster).getNextStartedActivity();
        assertEquals(PhotoPasterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(a, editor.getStringExtra("image"));
        assertEquals(0, editor.getIntExtra("num", -1));
    }

    @Test
    public void startedForResultReturnsTheShownListAndTheTappedIndex() {
        // A bare intent with no type, as when started for a result: a tap returns instead of
        // launching.
        PhotoSelectorActivity activity = show(new Intent());
        row(activity, R.id.rv_folders, 1).performClick();
        row(activity, R.id.rv_photos, 1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The list holds an empty string at the tile's position, then the folder's photos newest
        // first, so Index 1 is c.
        assertEquals(Arrays.asList("", c, a), shadow.getResultIntent().getStringArrayListExtra("PhotoList"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("Index", -1));
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraTileOpensTheCamera() {
        PhotoSelectorActivity activity = openFromHome("Homepaster");
        // Position 0 is the camera tile in any folder.
        row(activity, R.id.rv_photos, 0).performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
