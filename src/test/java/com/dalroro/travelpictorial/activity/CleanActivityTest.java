/*
 * Robolectric tests for the photo cleaner, backed by Media, an in-memory image provider registered
 * for authority "media". Each test puts rows, and small JPEG files in a temporary folder, into the
 * provider, then opens the activity. It drives the card deck with synthetic touch events and
 * checks both the counters on screen and the titles written back to the rows. The drag helpers
 * share static timing and offset fields, so a gesture has to begin with drag before moveTo or
 * release. The default time zone is set to UTC for each test, so date labels do not depend on the
 * host, and is restored afterwards.
 */
package com.dalroro.travelpictorial.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.data.CardDataItem;
import com.dalroro.travelpictorial.helper.AppPreferences;
import com.stone.card.library.CardSlidePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    /**
     * The host's MediaStore: image rows kept in memory, served for authority "media"; it answers
     * selections of "column=?" and "column!=?" terms joined by "and" (as SQL: a NULL matches
     * neither) and "column [asc|desc]" orders.
     */
    public static class Media extends ContentProvider {
        /**
         * Every row array stores its values in this order, so indexOf of a column name gives its
         * slot. A name that is not listed gives -1, and the array access then throws.
         */
        static final List<String> COLUMNS =
                Arrays.asList("_id", "_data", "title", "_display_name", "datetaken", "bucket_display_name");
        /**
         * Shared between the test thread and the activity's worker threads. Each read or change of
         * the list happens under its own lock.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /** Every cursor handed out, to see that its reader closes it. */
        static final List<Cursor> cursors = Collections.synchronizedList(new ArrayList<>());

        /**
         * Clearing the static lists here is what lets each install start with no rows and no
         * recorded cursors.
         */
        @Override
        public boolean onCreate() {
            rows.clear();
            cursors.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // matching returns a fresh list, so the sort below reorders only this query's result,
            // never the stored rows.
            List<Object[]> found = matching(selection, args);
            if (order != null) {
                // For example, "datetaken desc" splits into the column and the direction. Values
                // are cast to Long, so only _id and datetaken can serve as order keys.
                String[] by = order.trim().split("\\s+");
                int column = COLUMNS.indexOf(by[0]);
                Comparator<Object[]> comparator = Comparator.comparing(row -> (Long) row[column]);
                found.sort(by.length > 1 && by[1].equalsIgnoreCase("desc") ? comparator.reversed() : comparator);
            }
            // A null projection returns every column in COLUMNS order.
            String[] names = projection == null ? COLUMNS.toArray(new String[0]) : projection;
            MatrixCursor cursor = new MatrixCursor(names);
            for (Object[] row : found) {
                // Each cursor row is a new array, so later updates to the stored rows do not
                // change a cursor that was already handed out.
                Object[] values = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    values[i] = row[COLUMNS.indexOf(names[i])];
                }
                cursor.addRow(values);
            }
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The matching rows are the stored arrays themselves, so the writes below change the
            // provider's data in place.
            List<Object[]> found = matching(selection, args);
            synchronized (rows) {
                for (Object[] row : found) {
                    for (String key : values.keySet()) {
                        row[COLUMNS.indexOf(key)] = values.get(key);
                    }
                }
            }
            return found.size();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Object[]> found = matching(selection, args);
            synchronized (rows) {
                // removeAll compares the arrays by identity, so exactly the matched rows are
                // removed, even when another row holds equal values.
                rows.removeAll(found);
            }
            return found.size();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Terms are joined by " and ", case-insensitively, and term i is compared with args[i], so
         * the placeholders must appear in the same order as the terms. The comparison is equals
         * against a String, so "=" never matches the Long columns and "!=" matches every non-null
         * value there. For "title!=?" with the argument "delete", a row titled "love" matches, and
         * a row with a null title does not.
         */
        private static List<Object[]> matching(String selection, String[] args) {
            String[] terms = selection.split("(?i) and ");
            List<Object[]> found = new ArrayList<>();
            synchronized (rows) {
                for (Object[] row : rows) {
                    boolean match = true;
                    for (int i = 0; i < terms.length; i++) {
                        boolean not = terms[i].contains("!=");
                        Object value = row[COLUMNS.indexOf(terms[i].split("!?=")[0].trim())];
                        match &= value != null && value.equals(args[i]) != not;
                    }
                    if (match) {
                        found.add(row);
                    }
                }
            }
            return found;
        }

        /** Installs the provider with no rows. */
        public static void install() {
            // The provider is registered under "media", the authority its queries are resolved
            // against.
            Robolectric.setupContentProvider(Media.class, "media");
        }

        /** A small JPEG file in dir and its row. */
        public static String photo(File dir, String name, String title, long taken) throws Exception {
            File file = new File(dir, name);
            // Writes a blank 40x30 image through the desktop ImageIO encoder, so the file decodes
            // as a real JPEG.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
            row(file.getPath(), title, taken);
            return file.getPath();
        }

        public static void row(String path, String title, long taken) {
            synchronized (rows) {
                // The _id is the list size plus one at the time the row is added. The display name
                // and bucket come from the file name and its parent folder, so the path must have
                // a parent.
                rows.add(new Object[]{(long) rows.size() + 1, path, title, new File(path).getName(), taken,
                        new File(path).getParentFile().getName()});
            }
        }

        /** The row's title; null once the row is gone. */
        public static String title(String path) {
            // Looks the row up through the same matching code the activity's queries use.
            List<Object[]> found = matching("_data=?", new String[]{path});
            return found.isEmpty() ? null : (String) found.get(0)[2];
        }
    }

    /** A media provider that answers no query, as while storage is unavailable. */
    public static class NoMedia extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null cursor is what the activity sees as no media at all. update and delete are
            // inherited unchanged.
            return null;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Captured when the test instance is built, before host() replaces the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void host() {
        Host.enableClicks();
        // Drops the cached preferences, so first-use state such as the hint starts over.
        AppPreferences.instance = null; // a fresh install's preferences
        Media.install();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreHost() {
        TimeZone.setDefault(zone);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until done holds (worker threads post to it). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after ten seconds. Each round first sleeps real time so worker threads can
        // advance, then runs 10 ms of looper time so the tasks they posted are executed.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Opens the cleaner as the home menu's clean entry does. */
    static CleanActivity open(Intent intent) {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        // Running the looper here lets the work posted during start-up finish before a test looks
        // at the views.
        idle();
        return activity;
    }

    static CleanActivity open() {
        CleanActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class));
        // The first open starts the hint screen. Clearing it here lets a later
        // getNextStartedActivity return what the test itself caused.
        shadowOf(activity).clearNextStartedActivities(); // the first-use hint
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and event time are equal, so the event counts as a fresh touch. It is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps a badge; the list it opens starts a fresh cleaner on its way back, so this one ends. */
    static void openList(CleanActivity activity, int badge, Class<?> list) {
        // A down and up at (5, 5) lands inside the badge's layout and counts as a tap.
        touch(activity.findViewById(badge), MotionEvent.ACTION_DOWN, 5, 5);
        touch(activity.findViewById(badge), MotionEvent.ACTION_UP, 5, 5);
        assertEquals(list.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Shared by the drag helpers: offset is the finger's distance from the panel centre, and
     * eventTime moves forward with each step.
     */
    private static long downTime, eventTime;
    private static float offset;

    private static void gesture(CardSlidePanel panel, int action) {
        // The finger stays on the panel's vertical centre and moves only sideways.
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action,
                panel.getWidth() / 2f + offset, panel.getHeight() / 2f, 0);
        panel.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses the top card and drags it dx to the side. */
    private static void drag(CardSlidePanel panel, float dx) {
        // Resetting both times and the offset makes the down event land on the centre of the top
        // card.
        downTime = eventTime = SystemClock.uptimeMillis();
        offset = 0;
        gesture(panel, MotionEvent.ACTION_DOWN);
        moveTo(panel, dx);
    }

    /** Goes on dragging, in five steps of 50 ms, until the finger is dx from where it went down. */
    private static void moveTo(CardSlidePanel panel, float dx) {
        float from = offset;
        for (int i = 1; i <= 5; i++) {
            // A linear step from the current offset. Moving from -100 to -200 gives -120, -140,
            // -160, -180 and -200, and adds 250 ms of event time.
            offset = from + (dx - from) * i / 5;
            eventTime += 50;
            gesture(panel, MotionEvent.ACTION_MOVE);
        }
    }

    /** Lets the card go and lets it fly out or spring back. */
    private static void release(CardSlidePanel panel) {
        eventTime += 50;
        gesture(panel, MotionEvent.ACTION_UP);
        // 500 ms of looper time lets the fly-out or spring-back animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void swipe(CardSlidePanel panel, float dx) {
        drag(panel, dx);
        release(panel);
    }

    private static String topPath(CleanActivity activity) {
        // shownIndex selects which adapter item is on top of the deck.
        return ((CardDataItem) activity.slidePanel.getAdapter().getItem(activity.shownIndex)).imagePath;
    }

    private File dir() {
        return folder.getRoot();
    }

    @Test
    public void opensFromHomeWithCountsAndNewestCardFirst() throws Exception {
        Media.photo(dir(), "old.jpg", "标题", 1000000000000L);
        String newest = Media.photo(dir(), "new.jpg", "标题", 1100000000000L);
        Media.photo(dir(), "kept.jpg", "love", 1200000000000L);
        Media.photo(dir(), "marked.jpg", "delete", 1300000000000L);
        // The row has no file behind it. The test expects two cards, the two unmarked photos, with
        // the newest on top.
        Media.row(new File(dir(), "gone.jpg").getPath(), "标题", 1400000000000L); // its file is gone

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the first-use guide
        home.findViewById(R.id.rl_main_clean).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), intent.getComponent().getClassName());
        CleanActivity activity = open(intent);

        assertEquals("2/4", activity.mShowNum.getText().toString());
        assertEquals("2004年11月09日", activity.mShowTime.getText().toString());
        assertEquals(View.VISIBLE, activity.mDeleteBadgeNum.getVisibility());
        assertEquals("1", activity.mDeleteBadgeNum.getText().toString());
        assertEquals("1张可以删除", activity.mDeleteTxtNum.getText().toString());
        assertEquals("1张已留下", activity.mLoveTxtNum.getText().toString());
        assertEquals(2, activity.slidePanel.getChildCount());
        assertEquals(newest, topPath(activity));
        assertEquals(View.GONE, activity.mBtnRecalllayout.getVisibility());
        openList(activity, R.id.layout_delete, DeletePictrueActivity.class);
    }

    @Test
    public void swipesMarkPhotosAndFadeInTheirIcon() throws Exception {
        String newest = Media.photo(dir(), "c.jpg", "标题", 1300000000000L);
        String middle = Media.photo(dir(), "b.jpg", "标题", 1200000000000L);
        String oldest = Media.photo(dir(), "a.jpg", "标题", 1100000000000L);
        CleanActivity activity = open();
        CardSlidePanel panel = activity.slidePanel;

        // A 100 px drag sets the delete icon's alpha to 50/255, half the distance over 255, while
        // the keep icon stays at 0.
        drag(panel, -100);
        View card = panel.getChildAt(panel.getChildCount() - 1);
        assertEquals(50 / 255f, card.findViewById(R.id.iv_del).getAlpha(), 0.01f);
        assertEquals(0f, card.findViewById(R.id.iv_love).getAlpha(), 0f);
        moveTo(panel, -200);
        release(panel);
        assertEquals("delete", Media.title(newest));
        assertEquals("1", activity.mDeleteBadgeNum.getText().toString());
        assertEquals("1张可以删除", activity.mDeleteTxtNum.getText().toString());
        assertEquals("1/3", activity.mShowNum.getText().toString());
        assertEquals("2008年01月10日", activity.mShowTime.getText().toString());
        assertEquals(View.VISIBLE, activity.mBtnRecalllayout.getVisibility());

        // Forty pixels sets the keep icon's alpha to 20/255 by the same rule, but it is too short
        // to throw the card.
        drag(panel, 40); // a short drag springs back
        card = panel.getChildAt(panel.getChildCount() - 1);
        assertEquals(20 / 255f, card.findViewById(R.id.iv_love).getAlpha(), 0.01f);
        assertEquals(0f, card.findViewById(R.id.iv_del).getAlpha(), 0f);
        release(panel);
        // After the spring-back, the row keeps its title and the icon's alpha returns to 0.
        assertEquals("标题", Media.title(middle));
        assertEquals(0f, card.findViewById(R.id.iv_love).getAlpha(), 0f);
        swipe(panel, 200);
        assertEquals("love", Media.title(middle));
        assertEquals("1张已留下", activity.mLoveTxtNum.getText().toString());
        assertEquals("2/3", activity.mShowNum.getText().toString());

        // The last card leaves the deck, so the panel is hidden, the finished view shows and the
        // counter is empty.
        swipe(panel, -200);
        assertEquals("delete", Media.title(oldest));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.mCleanfinish.getVisibility());
        assertEquals("", activity.mShowNum.getText().toString());
        openList(activity, R.id.layout_love, LovePictrueActivity.class);
    }

    @Test
    public void undoTakesBackTheLastSwipe() throws Exception {
        String newer = Media.photo(dir(), "b.jpg", "标题", 1200000000000L);
        String older = Media.photo(dir(), "a.jpg", "标题", 1100000000000L);
        CleanActivity activity = open();
        swipe(activity.slidePanel, -200);
        swipe(activity.slidePanel, 200);
        assertEquals(View.VISIBLE, activity.mCleanfinish.getVisibility());

        // Undo reverses only the latest swipe: the older photo loses its mark and returns to the
        // top, while the newer one stays marked.
        activity.mBtnRecalllayout.performClick();
        assertEquals("标题", Media.title(older));
        assertEquals("delete", Media.title(newer));
        assertEquals("右滑留下", activity.mLoveTxtNum.getText().toString());
        assertEquals(View.VISIBLE, activity.slidePanel.getVisibility());
        assertEquals(View.GONE, activity.mCleanfinish.getVisibility());
        assertEquals("1/2", activity.mShowNum.getText().toString());
        assertEquals("2004年11月09日", activity.mShowTime.getText().toString());
        assertEquals(older, topPath(activity));

        // A second undo clears the remaining mark, so both counters show their label text again
        // and the undo button hides.
        activity.mBtnRecalllayout.performClick();
        assertEquals("标题", Media.title(newer));
        assertEquals(View.GONE, activity.mDeleteBadgeNum.getVisibility());
        assertEquals("左滑删除", activity.mDeleteTxtNum.getText().toString());
        assertEquals("0/2", activity.mShowNum.getText().toString());
        assertEquals(newer, topPath(activity));
        assertEquals(2, activity.slidePanel.getChildCount());
        assertEquals(View.GONE, activity.mBtnRecalllayout.getVisibility());

        idle();
        swipe(activity.slidePanel, -200); // the deck works again after an undo
        assertEquals("delete", Media.title(newer));
        assertEquals("1/2", activity.mShowNum.getText().toString());
        // Every query made while opening and undoing must have closed its cursor by now.
        for (Cursor cursor : Media.cursors) { // the opening's and the undos' queries
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    @Config(shadows = Host.FileDecoder.class)
    public void tapPreviewsTheCardAndBackGoesHome() throws Exception {
        Media.photo(dir(), "a.jpg", "标题", 1100000000000L);
        String newer = Media.photo(dir(), "b.jpg", "标题", 1200000000000L);
        CleanActivity activity = open();
        CardSlidePanel panel = activity.slidePanel;

        // A tap without movement opens the preview rather than marking the photo, which is why the
        // title below is unchanged.
        touch(panel, MotionEvent.ACTION_DOWN, panel.getWidth() / 2f, panel.getHeight() / 2f);
        touch(panel, MotionEvent.ACTION_UP, panel.getWidth() / 2f, panel.getHeight() / 2f);
        idle();
        assertTrue(activity.previewDialog.isShowing());
        assertNotNull(activity.previewImage.getDrawable());
        assertEquals("标题", Media.title(newer));

        touch(activity.previewImage, MotionEvent.ACTION_DOWN, 50, 50);
        touch(activity.previewImage, MotionEvent.ACTION_UP, 50, 50);
        // 400 ms of looper time lets the dialog's dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(activity.previewDialog.isShowing());

        // Back leaves the cleaner for the home screen and finishes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintShowsOnceUntilItsButtonIsTapped() throws Exception {
        Media.photo(dir(), "a.jpg", "标题", 1100000000000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class);
        CleanActivity first = open(intent);
        Intent hint = shadowOf(first).getNextStartedActivity();
        assertEquals(CleanHintActivity.class.getName(), hint.getComponent().getClassName());

        // The hint screen is opened with the same intent the cleaner started.
        CleanHintActivity screen = Robolectric.buildActivity(CleanHintActivity.class, hint).setup().get();
        screen.mCleanKnow.performClick();
        assertTrue(screen.isFinishing());
        // After the hint's button is tapped, opening the cleaner again starts nothing.
        assertNull(shadowOf(open(intent)).getNextStartedActivity());
    }

    @Test
    public void badgeShowsUpToNinetyNine() throws Exception {
        for (int i = 0; i < 99; i++) {
            // Each of the 99 marked rows gets a distinct datetaken, so ordering by it is well
            // defined.
            Media.photo(dir(), i + ".jpg", "delete", 1000000000000L + i);
        }
        Media.photo(dir(), "new.jpg", "标题", 1200000000000L);
        CleanActivity activity = open();
        assertEquals("99", activity.mDeleteBadgeNum.getText().toString());

        swipe(activity.slidePanel, -200);
        // At 100 marks the badge switches to the ellipsis, while the text below still shows the
        // exact count.
        assertEquals("···", activity.mDeleteBadgeNum.getText().toString());
        assertEquals("100张可以删除", activity.mDeleteTxtNum.getText().toString());
    }

    @Test
    public void noPhotosAtAllShowsTheFinishedView() {
        CleanActivity activity = open();
        assertEquals(View.GONE, activity.slidePanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mCleanfinish.getVisibility());
        assertEquals("", activity.mShowNum.getText().toString());
        assertEquals(View.GONE, activity.mDeleteBadgeNum.getVisibility());
        assertEquals("右滑留下", activity.mLoveTxtNum.getText().toString());
        assertEquals(View.GONE, activity.mBtnRecalllayout.getVisibility());

        // Replaces the provider, so the second open gets a null cursor and must still show the
        // finished view.
        Robolectric.setupContentProvider(NoMedia.class, "media");
        activity = open();
        assertEquals(View.GONE, activity.slidePanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mCleanfinish.getVisibility());
    }
}
