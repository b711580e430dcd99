/*
 * Robolectric tests of the home screen, MainActivity, run against a real calendar server that
 * starts once per run on a loopback port and serves a temporary folder. Each test resets the app's
 * singletons and Glide's memory and points the app at a base URL through a system property. It
 * then starts the activity and waits until OkHttp has no call left and the main looper has
 * delivered the answer. The tests check the card, the saved entry, Glide's background, gestures,
 * the camera permission flow, sharing and the bottom menu.
 */
package com.dalroro.travelpictorial;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalroro.stubserver.CalendarServer;
import com.dalroro.travelpictorial.activity.CameraActivity;
import com.dalroro.travelpictorial.activity.CleanActivity;
import com.dalroro.travelpictorial.activity.MainDialogActivity;
import com.dalroro.travelpictorial.activity.PhotoSelectorActivity;
import com.dalroro.travelpictorial.helper.AppPreferences;
import com.dalroro.travelpictorial.network.PictorialApiClient;


import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One calendar entry as a single JSON line; tests derive others from it with replace, and its
     * bg file name is saved joined to the server's base, as server() + "bg/lake.jpg".
     */
    public static final String LAKE = "{\"title\":\"湖光山色\",\"destination\":\"杭州 · 西湖\",\"color\":\"#2e7d6b\",\"bg\":\"lake.jpg\"}";
    /**
     * The folder the server reads; it stays null until startServer first runs, which is how later
     * calls know the server is already up.
     */
    private static File data;
    private static int port;

    /** The calendar server (stubs/), once per run, on a free port, serving data written here. */
    public static synchronized void startServer() throws Exception {
        // Synchronized and guarded by data, so every setUp may call it, but only the first call
        // creates the folder and starts the server.
        if (data == null) {
            data = Files.createTempDirectory("calendar").toFile();
            new File(data, "bg").mkdir();
            // A 60 x 80 JPEG at bg/lake.jpg is the picture that LAKE's bg names, so Glide has a
            // real image to load.
            ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", new File(data, "bg/lake.jpg"));
            port = freePort();
            CalendarServer.main(new String[]{String.valueOf(port), data.getPath()});
        }
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a port; try-with-resources closes the socket before the
        // number is returned, so the port is left unbound for the next user.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static String server() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** A loopback address nothing listens on: the server is down. */
    public static String down() throws Exception {
        // Each call frees a fresh port that has no listener, so the app's request is refused and
        // its load fails.
        return "http://127.0.0.1:" + freePort() + "/";
    }

    /** What the server answers today: its data file holds this one entry. */
    public static void serve(String entry) throws Exception {
        // The file is overwritten, not appended to, so each call replaces what the server answers
        // with this one line.
        Files.write(new File(data, "calendar.jsonl").toPath(), entry.getBytes(StandardCharsets.UTF_8));
    }

    /** The app as newly started: its singletons are built again, pointed at baseUrl, Glide's memory is empty. */
    public static void pointAppAt(String baseUrl) throws Exception {
        // Only memory is cleared: Glide's disk cache survives, as it would across a restart, and
        // failedLoadShowsTheSavedEntryIfAny relies on that.
        Glide.get(RuntimeEnvironment.getApplication()).clearMemory();
        // Nulled before the property changes; the next start builds them again and so picks up the
        // new base URL.
        PictorialApiClient.instance = null;
        AppPreferences.instance = null;
        System.setProperty("pictorial.api.baseUrl", baseUrl);
        Host.enableClicks();
    }

    /** Starts the home screen as WelcomeActivity does and lets the calendar answer arrive. */
    public static MainActivity startHome() throws Exception {
        // setup drives the activity through create, start and resume, and makes it visible, before
        // returning.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The OkHttp client is read by reflection from the httpClient field of the instance that
        // this start has built, to reach its dispatcher.
        Field field = PictorialApiClient.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(PictorialApiClient.instance)).dispatcher();
        // Done once the dispatcher has no running or queued call, that is, once the request has
        // finished on OkHttp's threads.
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle(); // Retrofit posts the answer to the main looper
        return activity;
    }

    /** Idles the main looper until done (other threads post to it), at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A wall-clock deadline, because the server and OkHttp work on real threads that idling
        // the looper does not advance.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The short sleep gives those threads time to post before the main looper runs what
            // they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so running out of time fails the test with "timed out"
        // instead of returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Glide's loaded image (not the placeholder) is on view. */
    public static boolean glideShows(ImageView view) {
        Drawable d = view.getDrawable();
        // Glide's crossfade puts the loaded image in layer 1 of a TransitionDrawable, with the
        // placeholder in layer 0, so either form counts as loaded.
        return d instanceof GlideDrawable
                || d instanceof TransitionDrawable && ((TransitionDrawable) d).getDrawable(1) instanceof GlideDrawable;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server starts only once for all tests; each setUp then restores the LAKE entry and a
        // fresh app aimed at the live server.
        startServer();
        serve(LAKE);
        pointAppAt(server());
        AppPreferences.getInstance(app).setGuideFirst(false);
    }

    private static void assertCard(MainActivity home, String title, String destination, int color) {
        assertEquals(title, home.tvContent.getText().toString());
        assertEquals(destination, home.tvLocation.getText().toString());
        for (TextView text : new TextView[]{home.mDayTextview, home.mMonthWeekTextView, home.tvContent, home.tvLocation}) {
            assertEquals(color, text.getCurrentTextColor());
        }
    }

    @Test
    public void homeCardShowsTodayAndTheServersEntry() throws Exception {
        MainActivity home = startHome();
        Date now = new Date();
        // A two-digit day of the month, then the US short month and full weekday in capitals,
        // joined by a full stop and two spaces.
        assertEquals(new SimpleDateFormat("dd", Locale.US).format(now), home.mDayTextview.getText().toString());
        assertEquals(new SimpleDateFormat("MMM", Locale.US).format(now).toUpperCase() + ".  "
                + new SimpleDateFormat("EEEE", Locale.US).format(now).toUpperCase(), home.mMonthWeekTextView.getText().toString());
        assertCard(home, "湖光山色", "杭州 · 西湖", Color.parseColor("#2e7d6b"));
        waitFor(() -> glideShows(home.bgImageView));

        AppPreferences prefs = AppPreferences.getInstance(app);
        assertEquals("湖光山色", prefs.getTitle());
        assertEquals("杭州 · 西湖", prefs.getDestination());
        assertEquals("#2e7d6b", prefs.getColor());
        // bg is saved as a full URL made of the server base, bg/ and the entry's file name.
        assertEquals(server() + "bg/lake.jpg", prefs.getBg());
    }

    @Test
    public void savedEntryChangesOnlyWithTheTitle() throws Exception {
        startHome();
        // Same title with a new colour: the saved colour stays #2e7d6b, so an entry whose title is
        // unchanged is not saved again.
        serve(LAKE.replace("#2e7d6b", "#000000"));
        startHome();
        assertEquals("#2e7d6b", AppPreferences.getInstance(app).getColor());
        serve(LAKE.replace("湖光山色", "落日熔金").replace("#2e7d6b", "#d9822b"));
        startHome();
        assertEquals("落日熔金", AppPreferences.getInstance(app).getTitle());
        assertEquals("#d9822b", AppPreferences.getInstance(app).getColor());
    }

    @Test
    public void failedLoadShowsTheSavedEntryIfAny() throws Exception {
        // With the server down and nothing saved yet, the card shows empty texts in white.
        pointAppAt(down());
        MainActivity first = startHome();
        assertCard(first, "", "", Color.WHITE); // nothing saved yet: the card stays empty

        pointAppAt(server());
        File saved = new File(data, "bg/saved.jpg"); // a picture no other start has shown
        Files.copy(new File(data, "bg/lake.jpg").toPath(), saved.toPath());
        serve(LAKE.replace("lake.jpg", "saved.jpg"));
        MainActivity online = startHome();
        // Waiting until Glide shows the picture makes sure it is in Glide's disk cache before the
        // file is deleted.
        waitFor(() -> glideShows(online.bgImageView));
        Glide.clear(online.bgImageView); // that start ends
        saved.delete(); // from now on the picture is only in Glide's disk cache
        // Each call below starts afresh with Glide's memory cleared, so the card and the picture
        // can only come from the saved preferences and Glide's disk cache.
        showsSavedEntry(down());
        showsSavedEntry(server() + "bg/"); // a 404: the server has no such file
        // With bg/ as the base, the app's request resolves to this path under the served folder.
        File empty = new File(data, "bg/get_travel_picture");
        empty.createNewFile();
        showsSavedEntry(server() + "bg/"); // a 200 with an empty body
        empty.delete();
    }

    private static void showsSavedEntry(String baseUrl) throws Exception {
        pointAppAt(baseUrl);
        MainActivity home = startHome();
        assertCard(home, "湖光山色", "杭州 · 西湖", Color.parseColor("#2e7d6b"));
        waitFor(() -> glideShows(home.bgImageView));
        Glide.clear(home.bgImageView);
    }

    private static void touch(MainActivity home, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time equals its event time, sent through the activity
        // rather than to one view, as a finger on the screen would be.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        home.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The transformation an animation ends in. */
    private static Transformation end(View view) {
        Animation animation = view.getAnimation();
        Transformation t = new Transformation();
        // Start time 0 and a query at the duration give the transformation at the animation's end
        // without running it.
        animation.setStartTime(0);
        animation.getTransformation(animation.getDuration(), t);
        return t;
    }

    private static float endScale(View view) {
        float[] values = new float[9];
        end(view).getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void tapFadesTextsAndVerticalDragTogglesControls() throws Exception {
        MainActivity home = startHome();
        View[] texts = {home.mDayTextview, home.mMonthWeekTextView, home.tvContent, home.tvLocation};
        View[] controls = {home.mCameraBtn, home.mRlImgShare, home.mBottomMenu};
        // The first tap fades the four texts to alpha 0, and the second brings them back to 1.
        for (float alpha : new float[]{0, 1}) {
            touch(home, MotionEvent.ACTION_DOWN, 160, 250);
            touch(home, MotionEvent.ACTION_UP, 160, 250);
            for (View text : texts) {
                assertEquals(alpha, end(text).getAlpha(), 0.001);
            }
        }

        // a drag down of less than 100 px does nothing; 100 px or more hides the controls
        touch(home, MotionEvent.ACTION_DOWN, 160, 200);
        // 90 px down is under the 100 px threshold, so no control has an animation yet.
        touch(home, MotionEvent.ACTION_MOVE, 160, 290);
        for (View control : controls) {
            assertNull(control.getAnimation());
        }
        // Moving on to 120 px down passes the threshold.
        touch(home, MotionEvent.ACTION_MOVE, 160, 320);
        touch(home, MotionEvent.ACTION_UP, 160, 320);
        for (View control : controls) {
            assertEquals(0, endScale(control), 0.001);
            // Hidden controls stop being clickable, so the tap on the clean button below starts
            // nothing.
            assertFalse(control.isClickable());
        }
        tap(home, home.findViewById(R.id.rl_main_clean));
        assertNull(shadowOf(home).getNextStartedActivity());
        // and a drag up shows them again
        dragUp(home);
        for (View control : controls) {
            assertEquals(1, endScale(control), 0.001);
            assertTrue(control.isClickable());
        }
        tap(home, home.findViewById(R.id.rl_main_clean));
        assertEquals(CleanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void dragUp(MainActivity home) {
        // 110 px up, past the 100 px threshold, shows the controls again.
        touch(home, MotionEvent.ACTION_DOWN, 160, 320);
        touch(home, MotionEvent.ACTION_MOVE, 160, 210);
        touch(home, MotionEvent.ACTION_UP, 160, 210);
    }

    /** A finger's tap at the middle of the view, where it is laid out. */
    private static void tap(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The location in the window plus half the size gives the centre: a view 40 px wide at x
        // 100 is tapped at x 120.
        touch(home, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(home, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // A view posts its click when the finger lifts, so the looper is idled to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view's background that notes whether the view is drawn while it is GONE. */
    private static class DrawnWhileGone extends ColorDrawable {
        final View view;
        /**
         * Set once the view is drawn while GONE and never cleared; draw paints nothing and only
         * records this.
         */
        boolean seen;

        DrawnWhileGone(View view) {
            this.view = view;
        }

        @Override
        public void draw(Canvas canvas) {
            seen |= view.getVisibility() == View.GONE;
        }
    }

    @Test
    public void cameraButtonSpringsRevealsAndOpensCameraAfterPermission() throws Exception {
        // Every runtime permission is revoked first, so the camera button has to ask for them.
        Host.revokeAll();
        MainActivity home = startHome();
        int[] at = new int[2];
        home.mCameraBtn.getLocationInWindow(at);
        float x = at[0] + home.mCameraBtn.getWidth() / 2f;
        float y = at[1] + home.mCameraBtn.getHeight() / 2f;

        touch(home, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(0.75f, home.mCameraBtn.getScaleX(), 0.001); // pressed in
        // Five seconds of looper time let the spring settle while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1f, home.mCameraBtn.getScaleX(), 0.01); // sprung back

        touch(home, MotionEvent.ACTION_UP, x, y);
        // On the lift, the parent view's background turns the line colour at once.
        assertEquals(app.getResources().getColor(R.color.line), ((ColorDrawable) home.parent.getBackground()).getColor());
        // 200 ms of looper time let the reveal end and the permission request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(9999, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        shadowOf(home).clearNextStartedActivities(); // the system's permission screen

        home.onRequestPermissionsResult(9999, request.requestedPermissions, new int[0]); // interrupted
        home.onRequestPermissionsResult(9999, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        // Granted in the host before the callback, so a permission check made while handling the
        // result also passes.
        Host.grant(request.requestedPermissions);
        home.onRequestPermissionsResult(9999, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // camera already allowed: the reveal opens the camera straight away
        touch(home, MotionEvent.ACTION_DOWN, x, y);
        touch(home, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareCapturesTheCardAndOpensTheDialog() throws Exception {
        MainActivity home = startHome();
        View[] controls = {home.mCameraBtn, home.mRlImgShare, home.mBottomMenu};
        DrawnWhileGone[] watches = new DrawnWhileGone[controls.length];
        for (int i = 0; i < controls.length; i++) {
            // Each control's background becomes a watcher, so drawing a control while it is GONE
            // is noticed.
            controls[i].setBackground(watches[i] = new DrawnWhileGone(controls[i]));
        }
        touch(home, MotionEvent.ACTION_DOWN, 160, 200); // a drag down and up leaves the controls animated
        touch(home, MotionEvent.ACTION_MOVE, 160, 320);
        touch(home, MotionEvent.ACTION_UP, 160, 320);
        dragUp(home);
        // The click hides the controls at once, before the capture, and they come back after it.
        home.mRlImgShare.performClick();
        for (View control : controls) {
            assertEquals(View.GONE, control.getVisibility());
        }
        // One second of looper time covers the capture, the file write and the dialog start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (DrawnWhileGone watch : watches) {
            assertFalse(watch.seen); // not in the picture
        }
        // The capture is written as calerder.jpg in ExamplePhotoAlbum under the public pictures
        // folder.
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExamplePhotoAlbum/calerder.jpg");
        assertTrue(shot.length() > 0);
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(MainDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog gets the picture's path in sharePic and no edit extra.
        assertEquals(shot.getPath(), dialog.getStringExtra("sharePic"));
        assertFalse(dialog.hasExtra("edit"));
        for (View control : controls) {
            assertEquals(View.VISIBLE, control.getVisibility());
        }
        assertTrue(home.mRlImgShare.isClickable());
    }

    @Test
    public void shareWithNoAlbumFolderOpensTheDialogWithoutPicture() throws Exception {
        MainActivity home = startHome();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File album = new File(pictures, "ExamplePhotoAlbum"), away = new File(pictures, "away");
        // The album folder is moved aside here and put back in finally, so later tests find it as
        // before.
        album.renameTo(away);
        File blocker = new File(pictures, "blocker");
        assertTrue(blocker.createNewFile());
        // the album is a link into a plain file: it cannot be made, as without storage access
        Files.createSymbolicLink(album.toPath(), new File(blocker, "album").toPath());
        try {
            home.mRlImgShare.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent dialog = shadowOf(home).getNextStartedActivity();
            assertEquals(MainDialogActivity.class.getName(), dialog.getComponent().getClassName());
            // Without the folder no picture is saved: the dialog still opens, but with no
            // sharePic.
            assertNull(dialog.getStringExtra("sharePic"));
            assertTrue(home.mRlImgShare.isClickable());
        } finally {
            // Deletes the link itself, not its target, then the blocker, before the album is moved
            // back.
            album.delete();
            blocker.delete();
            away.renameTo(album);
        }
    }

    @Test
    public void bottomMenuOpensCleanPipAndPaster() throws Exception {
        MainActivity home = startHome();
        // The clean button opens CleanActivity directly; pip and paster both open
        // PhotoSelectorActivity, told apart by the type extra.
        home.findViewById(R.id.rl_main_clean).performClick();
        assertEquals(CleanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        int[] ids = {R.id.rl_main_pip, R.id.rl_main_paster};
        String[] types = {"Homepip", "Homepaster"};
        for (int i = 0; i < ids.length; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce ends on the next loop
            home.findViewById(ids[i]).performClick();
            Intent selector = shadowOf(home).getNextStartedActivity();
            assertEquals(PhotoSelectorActivity.class.getName(), selector.getComponent().getClassName());
            assertEquals(types[i], selector.getStringExtra("type"));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
