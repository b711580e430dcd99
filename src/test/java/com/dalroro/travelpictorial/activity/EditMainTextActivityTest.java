/*
 * Tests the home card's editor, the first-run guide and the share dialog under Robolectric, with
 * the app pointed at a local test server from MainActivityTest that serves the lake card. Each
 * test starts the home screen and acts on a view. It then takes the intent that the screen started
 * and builds the next activity from it by hand, because Robolectric only records started
 * activities. The guide flag is turned off before every test so the home screen does not open the
 * guide first; only the guide test turns it back on. Each click is followed by a looper idle so
 * that handlers run before the assertions.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.MainActivityTest;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.helper.AppPreferences;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import static com.dalroro.travelpictorial.MainActivityTest.glideShows;
import static com.dalroro.travelpictorial.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home card's editor and the screens the home card opens: the guide and the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class EditMainTextActivityTest {
    /**
     * The application under test; its shadow records broadcasts, and its content resolver serves
     * the fake gallery stream.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.enableClicks();
        MainActivityTest.startServer();
        MainActivityTest.serve(MainActivityTest.LAKE);
        MainActivityTest.pointAppAt(MainActivityTest.server());
        // Without this the home screen would start the guide, and the intent each test expects
        // would not be the next one started.
        AppPreferences.getInstance(app).setGuideFirst(false);
    }

    /** A click, then the loop that ends ButterKnife's debounce. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opened(Activity activity, Class<?> screen) {
        // Takes the next recorded start off the queue, so calls must follow the order in which the
        // screens were opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static EditMainTextActivity openEditor(MainActivity home) {
        // A tap on the card's scrim opens the editor.
        click(home.findViewById(R.id.scrim));
        Intent intent = opened(home, EditMainTextActivity.class);
        return Robolectric.buildActivity(EditMainTextActivity.class, intent).setup().get();
    }

    private static void assertTexts(EditMainTextActivity editor, String content, String location, int color) {
        assertEquals(content, editor.editContent.getText().toString());
        assertEquals(location, editor.editLocation.getText().toString());
        // All four texts must share the one card colour.
        for (TextView text : new TextView[]{editor.tvDays, editor.tvMonthWeek, editor.editContent, editor.editLocation}) {
            assertEquals(color, text.getCurrentTextColor());
        }
    }

    @Test
    public void guideOpensOnceAtTheMenuAndATapEndsIt() throws Exception {
        AppPreferences.getInstance(app).setGuideFirst(true);
        MainActivity home = MainActivityTest.startHome();
        View menu = home.findViewById(R.id.main_bottom_menu);
        Intent intent = opened(home, GuideActivity.class);
        // A missing extra reads as -1, so the assertion fails unless the menu's position was
        // passed; the delta of 0 demands the exact value.
        assertEquals(menu.getX(), intent.getFloatExtra("x", -1), 0);
        assertEquals(menu.getY(), intent.getFloatExtra("y", -1), 0);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // Lets the guide lay out, so its views have their final positions and heights.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(menu.getY(), guide.iconShare.getY(), 0);
        // The share image sits just above the menu: its bottom edge, y plus height, meets the
        // menu's top.
        assertEquals(menu.getY(), guide.ivShare.getY() + guide.ivShare.getHeight(), 0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point on the guide make a tap, which closes it.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 200, 0));
        assertTrue(guide.isFinishing());

        MainActivity again = MainActivityTest.startHome();
        // The guide shows only once: a second start of the home screen launches nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void shareDialogSharesSavesAndCloses() throws Exception {
        MainActivity home = MainActivityTest.startHome();
        click(home.findViewById(R.id.rlmain_img_share));
        // One second of virtual time lets the home screen finish its delayed work before it starts
        // the share dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = opened(home, MainDialogActivity.class);
        MainDialogActivity dialog = Robolectric.buildActivity(MainDialogActivity.class, share).setup().get();
        // The dialog shows the card as a bitmap.
        assertNotNull(((BitmapDrawable) dialog.bgImageView.getDrawable()).getBitmap());

        // WeChat and Moments: the share SDK stand-in answers that WeChat is missing; it is printed
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // The share library reports a missing WeChat on standard error, so capturing that stream
        // lets the test count the reports; the finally block restores the real stream even if a
        // click throws.
        System.setErr(new PrintStream(err, true));
        try {
            click(dialog.findViewById(R.id.btn_wx));
            click(dialog.findViewById(R.id.btn_wx_circle));
        } finally {
            System.setErr(stderr);
        }
        // Splitting with limit -1 keeps trailing empty parts, so n occurrences always give n + 1
        // parts: two reports split "a X b X" into "a ", " b " and "", three parts, hence 2.
        assertEquals(2, err.toString().split("WeChat is not installed", -1).length - 1);
        // A failed share leaves the dialog open.
        assertFalse(dialog.isFinishing());

        click(dialog.saveBtn);
        // Saving writes the card into DCIM/Camera, and the only file there must be one non-empty
        // JPEG.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The save announces the new file to the media scanner, and that is the first broadcast of
        // the test.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());

        // The close button and the parent view each dismiss a fresh dialog built from the same
        // intent.
        for (int id : new int[]{R.id.btn_close, R.id.parent}) {
            MainDialogActivity other = Robolectric.buildActivity(MainDialogActivity.class, share).setup().get();
            click(other.findViewById(id));
            assertTrue(other.isFinishing());
        }
    }

    @Test
    public void scrimOpensTheEditorWithTheCard() throws Exception {
        MainActivity home = MainActivityTest.startHome();
        EditMainTextActivity editor = openEditor(home);
        // The editor shows the same day and month-week as the home card.
        assertEquals(((TextView) home.findViewById(R.id.tv_day)).getText(), editor.tvDays.getText().toString());
        assertEquals(((TextView) home.findViewById(R.id.tv_month_week)).getText(), editor.tvMonthWeek.getText().toString());
        assertTexts(editor, "湖光山色", "杭州 · 西湖", Color.parseColor("#2e7d6b"));
        // The background is passed as its URL on the test server, and Glide then loads it into the
        // editor's background view.
        assertEquals(MainActivityTest.server() + "bg/lake.jpg", editor.getIntent().getStringExtra("bg"));
        waitFor(() -> glideShows(editor.imageRealBg));
    }

    @Test
    public void emptyCardOpensTheEditorWithTheDefaults() throws Exception {
        // With the server down the card never loads, so the editor falls back to the
        // string-resource defaults and white text, and no background URL is passed.
        MainActivityTest.pointAppAt(MainActivityTest.down()); // no answer, nothing saved
        EditMainTextActivity editor = openEditor(MainActivityTest.startHome());
        assertTexts(editor, app.getString(R.string.default_calender_title),
                app.getString(R.string.default_calender_location), Color.WHITE);
        assertEquals("", editor.getIntent().getStringExtra("bg"));
    }

    /** The soft keyboard: the window's visible frame shrinks to, or grows back to, this height. */
    private static void keyboard(EditMainTextActivity editor, int visibleHeight) {
        // Both heights change so that the display and the window agree; the dispatched resize then
        // lets the editor see the new size.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visibleHeight);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(visibleHeight);
        ((ShadowViewRootImpl) Shadow.extract(editor.getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paletteShowsWithTheKeyboardAndASwatchRecoloursTheTexts() throws Exception {
        EditMainTextActivity editor = openEditor(MainActivityTest.startHome());
        // The full height; shrinking it by 250 pixels plays the part of an open keyboard.
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        assertEquals(View.INVISIBLE, editor.recyclerView.getVisibility());
        keyboard(editor, height - 250);
        assertEquals(View.VISIBLE, editor.recyclerView.getVisibility());
        // The swatch view inside the palette's row at position 5 is clicked, not the row itself.
        click(editor.recyclerView.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.view));
        assertTexts(editor, "湖光山色", "杭州 · 西湖", Color.parseColor("#727171"));
        // Going back to the full height reads as the keyboard closing.
        keyboard(editor, height);
        assertEquals(View.INVISIBLE, editor.recyclerView.getVisibility());
    }

    @Test
    public void changeBackgroundPicksCropsToTheCardAndShowsIt() throws Exception {
        EditMainTextActivity editor = openEditor(MainActivityTest.startHome());
        waitFor(() -> glideShows(editor.imageRealBg));
        Drawable before = editor.imageRealBg.getDrawable();

        click(editor.btnAlbum);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor asks for an image pick with request code 11.
        assertEquals(11, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // the gallery answers with one of its photos
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 400×300 JPEG is registered under the picked URI, so the editor can open it
        // through the content resolver.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The picked photo goes straight to uCrop.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop aspect is the background view's measured size, so the cropped picture matches
        // the card's shape.
        assertEquals(editor.imageRealBg.getMeasuredWidth(), crop.intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0), 0);
        assertEquals(editor.imageRealBg.getMeasuredHeight(), crop.intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0), 0);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The cropper's own result code and intent are handed back to the editor as the crop's
        // answer.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Comparing with the drawable shown before proves that the crop replaced the served
        // background.
        waitFor(() -> glideShows(editor.imageRealBg) && editor.imageRealBg.getDrawable() != before);
    }

    @Test
    public void saveCapturesTheCardAndOpensTheDialogInEditMode() throws Exception {
        EditMainTextActivity editor = openEditor(MainActivityTest.startHome());
        // Save hides the album button and strips the content field's background at once, before
        // the capture.
        click(editor.findViewById(R.id.btn_save));
        assertEquals(View.INVISIBLE, editor.btnAlbum.getVisibility()); // kept out of the picture
        assertNull(editor.editContent.getBackground());
        // The capture and the start of the dialog both happen within this second of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent dialog = opened(editor, MainDialogActivity.class);
        // The captured card is written under Pictures/ExamplePhotoAlbum, and its path is passed as
        // "sharePic".
        File card = new File(dialog.getStringExtra("sharePic"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExamplePhotoAlbum"),
                card.getParentFile());
        assertTrue(card.length() > 0);
        // The dialog is opened in edit mode.
        assertTrue(dialog.getBooleanExtra("edit", false));
        // After the capture, the button and the field's background come back.
        assertEquals(View.VISIBLE, editor.btnAlbum.getVisibility());
        assertNotNull(editor.editContent.getBackground());
    }
}
