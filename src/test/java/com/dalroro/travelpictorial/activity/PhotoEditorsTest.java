/*
 * Robolectric tests drive the picture-in-picture editor and the sticker editor through their
 * launch helpers, taps, key presses and single-finger touches, then check private state read
 * through the reflective field helper. Before each test, photo() makes click listeners reachable,
 * runs filter tasks inline, installs the in-memory MediaStore and writes a 300 x 200 red JPEG that
 * is not listed in MediaStore. Each test opens an editor from a MainActivity that is built but not
 * set up, and idles the main looper before and after every list tap so view holders exist and
 * posted results reach the views. Replace flows hand results from screen to screen by hand with
 * receiveResult.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalroro.magicfilter.filter.base.core.IntensityFilter;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.MaskTRoundView;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.StickerLayout;
import com.dalroro.travelpictorial.helper.BitmapTransform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture-in-picture editor (PhotoProcessingActivity) and the sticker editor
 * (PhotoPasterActivity) on a 320 px wide screen: the editing square is 320 x 320.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorsTest {
    /**
     * Side of the editing square in pixels: template fractions times 320 give the rects asserted
     * below, e.g. 0.35 x 320 = 112.
     */
    private static final int SIDE = 320;
    /**
     * Path of the red photo written in photo(); reset before each test.
     */
    private String photo;

    @Before
    public void photo() {
        Host.enableClicks();
        // Filter tasks finish before execute() returns; their results still reach the screen
        // through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Photos.installMediaStore();
        // Red, so tests can tell it from the 60 x 40 green photos Photos.add writes; it is written
        // but never inserted into MediaStore, so the picker never lists it.
        photo = Photos.write("DCIM/Camera", "p.jpg", 300, 200, Color.RED).getPath();
    }

    /** The editor as the picker opens it (one photo for both layers of the pip editor). */
    private static PhotoProcessingActivity openPip(String path) {
        // get() without setup(): MainActivity is only the context to launch from, and its shadow
        // records the intent the launch helper starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The same path goes in as both the front and the background picture.
        PhotoProcessingActivity.launchWithImages(main, path, path);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // a different launch.
        return Photos.show(PhotoProcessingActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static PhotoPasterActivity openPaster(String path) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PhotoPasterActivity.start(main, path, 0);
        return Photos.show(PhotoPasterActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Taps list item position: its view with the id, or the item itself for NO_ID. */
    private static void tapItem(RecyclerView list, int position, int id) {
        // Idles first so the list has bound holders; findViewHolderForAdapterPosition returns null
        // for an unlaid position and the next line would throw.
        Photos.idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (id == View.NO_ID ? item : item.findViewById(id)).performClick();
        // Idles again so posted work from the click, such as a filter result, reaches the screen
        // before the caller asserts.
        Photos.idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The front photo and the window mask (01.png) both take the template's rect. */
    private static void assertWindow(PhotoProcessingActivity activity, int x, int y, int w, int h) {
        // Compares position and size as one string so a failure prints all four numbers together.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.mFrontImage.getLayoutParams();
        assertEquals(x + "," + y + " " + w + "x" + h,
                params.leftMargin + "," + params.topMargin + " " + params.width + "x" + params.height);
        // The mask view keeps the window bitmap and its offset in its own fields; its size must
        // equal the front photo's layout size.
        Bitmap window = field(activity.mMaskTRoundView, "overlayBitmap");
        assertEquals(x + "," + y + " " + w + "x" + h, field(activity.mMaskTRoundView, "overlayX") + ","
                + field(activity.mMaskTRoundView, "overlayY") + " " + window.getWidth() + "x" + window.getHeight());
    }

    /** The saved picture is a SIDE x SIDE JPEG in DCIM/Camera, handed to the result screen. */
    private static void assertSavedAndShared(Activity editor, String source) {
        // Takes the editor's next launch, which must be the result screen carrying "source" and
        // the saved file path in "result".
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(source, next.getStringExtra("source"));
        File saved = new File(next.getStringExtra("result"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
                saved.getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, but outWidth and outHeight are filled in
        // from the saved file.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(SIDE + "x" + SIDE, size.outWidth + "x" + size.outHeight);
    }

    // --- picture in picture ---

    @Test
    public void pipLaysOutTheFirstTemplateAndATemplatePickRelaysIt() {
        PhotoProcessingActivity activity = openPip(photo);
        assertEquals("圆窗", activity.currentTemplate.getName());
        assertEquals(SIDE + "x" + SIDE, activity.maskBitmap.getWidth() + "x" + activity.maskBitmap.getHeight());
        // template01: x 0.2, y 0.2, 0.6 x 0.6 of the square; its 01.png fills the window, 03.png the square
        assertWindow(activity, 64, 64, 192, 192);
        // The front view shows the activity's preview bitmap instance itself, not a copy.
        assertSame(activity.previewBitmap, shown(activity.mFrontImage));
        Bitmap frame = field(activity.mMaskTRoundView, "topBitmap");
        Bitmap background = field(activity.mMaskTRoundView, "baseBitmap");
        assertEquals(SIDE + "x" + SIDE, frame.getWidth() + "x" + frame.getHeight());
        // Frame and background are both scaled to the full square although the source photo is 300
        // x 200.
        assertEquals(SIDE + "x" + SIDE, background.getWidth() + "x" + background.getHeight());

        // The template list has three items; position 2 is the last one.
        assertEquals(3, activity.mFilterListView.getAdapter().getItemCount());
        tapItem(activity.mFilterListView, 2, R.id.image_template);
        assertEquals("椭圆窗", activity.currentTemplate.getName());
        // template03: x 0.1, y 0.3, 0.8 x 0.4
        assertWindow(activity, 32, 96, 256, 128);
    }

    @Test
    public void pipTakesTheCameraFilterOnceAndDimsTheBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Launched with camera filter index 3 instead of through launchWithImages.
        PhotoProcessingActivity.launch(main, photo, photo, photo, 3);
        PhotoProcessingActivity pip = Photos.show(PhotoProcessingActivity.class, shadowOf(main).getNextStartedActivity());
        // onCreate put the camera filter (3) into both pictures; the background's last pass is the 2.0 dimming
        assertTrue(field(pip.filterRenderer, "filter") instanceof IntensityFilter);
    }

    @Test
    public void pipFilterTabsFilterTheFrontAndTheBackground() {
        PhotoProcessingActivity activity = openPip(photo);
        Bitmap front = shown(activity.mFrontImage);
        // The front filter tab swaps the shared list's adapter from templates to the 40 filters.
        activity.findViewById(R.id.fl_frontfilter).performClick();
        assertEquals(40, activity.mFilterListView.getAdapter().getItemCount());
        tapItem(activity.mFilterListView, 3, R.id.filter_root);
        assertNotNull(activity.frontFilter);
        // A filter pass produces a new bitmap for the front view; the progress bar is hidden again
        // because the task ran inline and its result was delivered by tapItem's idle.
        assertNotSame(front, shown(activity.mFrontImage));
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        // Captured before the tap so identity shows whether the background was replaced.
        Bitmap background = field(activity.mMaskTRoundView, "baseBitmap");
        activity.findViewById(R.id.fl_bgfilter).performClick();
        tapItem(activity.mFilterListView, 5, R.id.filter_root);
        assertNotNull(activity.maskFilter);
        assertNotSame(background, field(activity.mMaskTRoundView, "baseBitmap"));
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void aFixedTemplateKeepsItsBackground() {
        PhotoProcessingActivity activity = openPip(photo);
        // Position 1 is the fixed template; picking a background filter on it must only toast.
        tapItem(activity.mFilterListView, 1, R.id.image_template);
        assertTrue(activity.currentTemplate.isFixed());
        Bitmap background = field(activity.mMaskTRoundView, "baseBitmap");
        activity.findViewById(R.id.fl_bgfilter).performClick();
        tapItem(activity.mFilterListView, 5, R.id.filter_root);
        // Expected toast text when a background filter is picked on a fixed template; no
        // background filter is kept and the base bitmap stays the same instance.
        assertEquals("该模板不支持更换背景", ShadowToast.getTextOfLatestToast());
        assertNull(activity.maskFilter);
        assertSame(background, field(activity.mMaskTRoundView, "baseBitmap"));

        // Replace offers the front photo only.
        activity.findViewById(R.id.fl_ablum).performClick();
        SelectAlbumActivity album = Photos.show(SelectAlbumActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        // With a fixed template the album sheet hides its background option.
        assertEquals(View.GONE, album.findViewById(R.id.txt_bg).getVisibility());
    }

    /** A background wider than tall is layered whole: the layer is its width by its height. */
    @Test
    public void maskViewLayersAWideBackgroundWhole() {
        // Background 200 x 100; overlay and top get 1 x 1 bitmaps so draw has all three layers
        // set.
        MaskTRoundView mask = new MaskTRoundView(RuntimeEnvironment.getApplication());
        Bitmap clear = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        mask.setBaseBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 200, 100);
        mask.setOverlayBitmap(clear, 0, 0, 1, 1);
        mask.setTopBitmap(clear, 0, 0, 1, 1);
        // One-element array so the anonymous Canvas can store the bounds; each saveLayer call
        // overwrites it, so the assertion checks the last layer drawn.
        RectF[] layer = new RectF[1];
        mask.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public int saveLayer(RectF bounds, Paint paint, int saveFlags) {
                layer[0] = bounds;
                return super.saveLayer(bounds, paint, saveFlags);
            }
        });
        assertEquals(new RectF(0, 0, 200, 100), layer[0]);
    }

    /** Replace: the album sheet, its option, then the picker's newest photo back to the editor. */
    private static void replace(PhotoProcessingActivity activity, int option) {
        // The editor starts the album sheet for a result; the request is kept so its result can be
        // delivered back later.
        activity.findViewById(R.id.fl_ablum).performClick();
        ShadowActivity.IntentForResult albumRequest = shadowOf(activity).getNextStartedActivityForResult();
        SelectAlbumActivity album = Photos.show(SelectAlbumActivity.class, albumRequest.intent);
        album.findViewById(option).performClick();
        // The option click makes the album sheet start the picker for a result.
        ShadowActivity.IntentForResult pickerRequest = shadowOf(album).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Photos.show(PhotoSelectorActivity.class, pickerRequest.intent);
        // Position 1 is the newest listed photo, since position 0 is the camera tile.
        tapItem((RecyclerView) picker.findViewById(R.id.rv_photos), 1, View.NO_ID);
        // The shadows only record results, so the picker's result is passed to the album and then
        // the album's to the editor by hand.
        shadowOf(album).receiveResult(pickerRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(activity).receiveResult(albumRequest.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void pipReplaceSwapsTheBackgroundOrTheFront() {
        PhotoProcessingActivity activity = openPip(photo);
        // The only photo in MediaStore, so the picker's position 1 is this 60 x 40 green file.
        Photos.add("Pictures/Trip", "tall.jpg", 100);
        Bitmap front = activity.frontBitmap;
        // Puts a front filter on first, so the background replace is checked with a front filter
        // present.
        activity.findViewById(R.id.fl_frontfilter).performClick();
        tapItem(activity.mFilterListView, 3, R.id.filter_root);
        replace(activity, R.id.txt_bg);
        assertSame(front, activity.frontBitmap);
        // The new background is scaled from 60 x 40 to the full square.
        assertEquals(SIDE + "x" + SIDE, activity.maskBitmap.getWidth() + "x" + activity.maskBitmap.getHeight());
        int pixel = activity.maskBitmap.getPixel(10, 10);
        // A pixel near the corner must be green, not the original red; the hex string is the
        // failure message.
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60);
        // shown as the background, front filter or not (the GL pass leaves pixels as they are here)
        pixel = ((Bitmap) field(activity.mMaskTRoundView, "baseBitmap")).getPixel(10, 10);
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60);

        // Replace front: the front bitmap becomes the picked photo at its own 60 x 40 size, and
        // the front view shows a new bitmap.
        replace(activity, R.id.txt_front);
        assertEquals("60x40", activity.frontBitmap.getWidth() + "x" + activity.frontBitmap.getHeight());
        assertNotSame(front, shown(activity.mFrontImage));
    }

    // --- stickers ---

    private static View sticker(PhotoPasterActivity activity) {
        // Child 0 is the background ImageView, child 1 the sticker; exactly two children means one
        // sticker.
        StickerLayout layout = activity.mStickerLayout;
        assertEquals(2, layout.getChildCount());
        return layout.getChildAt(1);
    }

    private static RectF rect(View sticker) {
        // The sticker's rect after its transform, in layout pixels.
        return ((BitmapTransform) field(sticker, "transform")).getMappedRect();
    }

    /** One finger: down at the first point, moves through the others, up at the last. */
    private static void touch(View view, float... xy) {
        view.draw(new Canvas(Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888))); // a frame places the handles
        long t = SystemClock.uptimeMillis();
        // Index of the final x. With six values, last is 4: down at (xy[0], xy[1]), moves at i = 2
        // and 4, up at (xy[4], xy[5]); with two values the loop is skipped and down and up land on
        // the same point, a tap.
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i <= last; i += 2) {
            // Event times rise with i, and the up time t + xy.length is later than every move.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        Photos.idle();
    }

    @Test
    public void pasterPlacesTheFirstStickerAndThePasterTabSwapsOrRemovesIt() {
        PhotoPasterActivity activity = openPaster(photo);
        ImageView background = (ImageView) activity.mStickerLayout.getChildAt(0);
        // The background view shows the result bitmap instance itself, at the photo's own 300 x
        // 200 size.
        assertSame(activity.resultBitmap, shown(background));
        assertEquals("300x200", activity.resultBitmap.getWidth() + "x" + activity.resultBitmap.getHeight());
        // paster01: x 0.35, y 0.35, 0.3 x 0.3 of the square
        assertEquals(new RectF(112, 112, 208, 208), rect(sticker(activity)));

        assertEquals(3, activity.mFilterListView.getAdapter().getItemCount());
        // Position 1, paster02: 0.3 x 320 = 96 to 96 + 128 = 224 across, 0.4 x 320 = 128 to 256
        // down; the old sticker is swapped, not added.
        tapItem(activity.mFilterListView, 1, R.id.image_template);
        // paster02: x 0.3, y 0.4, 0.4 x 0.4
        assertEquals(new RectF(96, 128, 224, 256), rect(sticker(activity)));
        // Picking the no-sticker item leaves only the background in the layout.
        tapItem(activity.mFilterListView, 2, R.id.image_template); // "无贴纸"
        assertEquals(1, activity.mStickerLayout.getChildCount());
    }

    @Test
    public void stickerMovesResizesAndIsRemovedAndATapOutsideEndsEditing() {
        PhotoPasterActivity activity = openPaster(photo);
        StickerLayout layout = activity.mStickerLayout;
        // Drag from (160, 160) to (180, 170) moves by (20, 10): 112 + 20 = 132, 112 + 10 = 122,
        // 208 + 20 = 228, 208 + 10 = 218.
        touch(layout, 160, 160, 170, 165, 180, 170);
        assertEquals(new RectF(132, 122, 228, 218), rect(sticker(activity)));
        // The resize handle sits on the bottom-right corner; dragging it out doubles the size.
        touch(layout, 228, 218, 276, 266);
        // Size 96 doubled to 192 about the centre (180, 170): 180 - 96 = 84, 170 - 96 = 74, 180 +
        // 96 = 276, 170 + 96 = 266.
        assertEquals(new RectF(84, 74, 276, 266), rect(sticker(activity)));

        // A tap outside the sticker ends editing: the remove handle (top-left corner) no longer acts.
        touch(layout, 20, 300);
        touch(layout, 80, 70);
        assertEquals(2, layout.getChildCount());
        // A touch on the sticker selects it again and the remove handle removes it.
        touch(layout, 150, 150);
        touch(layout, 80, 70);
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void pasterFilterTabFiltersThePhoto() {
        PhotoPasterActivity activity = openPaster(photo);
        ImageView background = (ImageView) activity.mStickerLayout.getChildAt(0);
        activity.findViewById(R.id.fl_filter).performClick();
        // The filter tab shows the same 40 filters as the pip editor.
        assertEquals(40, activity.mFilterListView.getAdapter().getItemCount());
        tapItem(activity.mFilterListView, 3, R.id.filter_root);
        assertNotNull(activity.currentFilter);
        // The filtered photo is a new bitmap in the background view; the result bitmap itself is
        // kept.
        assertNotSame(activity.resultBitmap, shown(background));
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void pasterReplacePicksANewPhotoThroughThePicker() {
        PhotoPasterActivity activity = openPaster(photo);
        // Green 60 x 40 file, the only MediaStore photo, so it is the picker's position 1.
        String other = Photos.add("Pictures/Trip", "new.jpg", 100);
        activity.findViewById(R.id.fl_ablum).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Photos.show(PhotoSelectorActivity.class, request.intent);
        tapItem((RecyclerView) picker.findViewById(R.id.rv_photos), 1, View.NO_ID);
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The editor now holds the picked photo at 60 x 40, shows it, and lays out the first
        // sticker again at 112..208.
        assertEquals("60x40", activity.resultBitmap.getWidth() + "x" + activity.resultBitmap.getHeight());
        assertSame(activity.resultBitmap, shown((ImageView) activity.mStickerLayout.getChildAt(0)));
        assertEquals(new RectF(112, 112, 208, 208), rect(sticker(activity)));

        // The picked file was deleted after MediaStore listed it: a toast, the picture stays.
        new File(other).delete();
        Bitmap kept = activity.resultBitmap;
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("文件不存在请您选择其他图片!", ShadowToast.getTextOfLatestToast());
        assertSame(kept, activity.resultBitmap);
    }

    @Test
    public void saveCapturesTheSquareAndOpensTheResult() {
        // Both editors save from the same red photo; each save must open the result screen with
        // its own source tag.
        PhotoProcessingActivity pip = openPip(photo);
        pip.findViewById(R.id.notify_navi_save).performClick();
        assertSavedAndShared(pip, "pip");
        PhotoPasterActivity paster = openPaster(photo);
        paster.findViewById(R.id.notify_navi_save).performClick();
        assertSavedAndShared(paster, "paster");
    }

    @Test
    public void backReturnsWhereTheEditorCameFrom() {
        // Opened by the camera's result screen: back there with the photo and its filter index.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Launched with filter index 3, the editor keeps the camera result screen as its return
        // target.
        PhotoProcessingActivity.launch(main, photo, photo, photo, 3);
        PhotoProcessingActivity pip = Photos.show(PhotoProcessingActivity.class, shadowOf(main).getNextStartedActivity());
        assertStaysOnVolumeKey(pip);
        // onKeyDown is called directly; the back key, unlike volume down, leaves the editor.
        pip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = assertReturnsTo(pip, NewProcessingActivity.class);
        assertEquals(photo + " 3", back.getStringExtra("image") + " " + back.getIntExtra("template", -1));
        // The sticker editor's return launch; its top back button must return the same photo and
        // index.
        PhotoPasterActivity.startWithReturn(main, photo, photo, 3);
        PhotoPasterActivity paster = Photos.show(PhotoPasterActivity.class, shadowOf(main).getNextStartedActivity());
        paster.findViewById(R.id.notify_back_layout).performClick();
        back = assertReturnsTo(paster, NewProcessingActivity.class);
        assertEquals(photo + " 3", back.getStringExtra("image") + " " + back.getIntExtra("template", -1));

        // Then opened by the picker (earlier return targets are cleared, even one left by a save): home.
        PhotoPasterActivity.startWithReturn(main, photo, photo, 3);
        // The launch intent is taken off the queue; the editor is never shown, only the launch
        // call runs.
        shadowOf(main).getNextStartedActivity();
        pip = openPip(photo);
        pip.findViewById(R.id.notify_back_layout).performClick();
        assertReturnsTo(pip, MainActivity.class);
        paster = openPaster(photo);
        assertStaysOnVolumeKey(paster);
        paster.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertReturnsTo(paster, MainActivity.class);
    }

    private static void assertStaysOnVolumeKey(Activity editor) {
        // A key other than back must start nothing and leave the editor open.
        editor.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    private static Intent assertReturnsTo(Activity editor, Class<?> screen) {
        // Takes the next launch, checks its screen and that the editor finishes; the intent is
        // returned for its extras.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        return next;
    }

    @Test
    public void aMissingPhotoFileToastsAndClosesTheEditor() {
        // A path in the photo's folder that no test writes.
        String gone = new File(photo).getParent() + "/gone.jpg";
        PhotoProcessingActivity pip = openPip(gone);
        assertEquals("文件不存在请您选择其他图片!", ShadowToast.getTextOfLatestToast());
        assertTrue(pip.isFinishing());
        // Clears the pip editor's toast so the next assertion reads only the sticker editor's.
        ShadowToast.reset();
        PhotoPasterActivity paster = openPaster(gone);
        assertEquals("文件不存在请您选择其他图片!", ShadowToast.getTextOfLatestToast());
        assertTrue(paster.isFinishing());
    }
}
