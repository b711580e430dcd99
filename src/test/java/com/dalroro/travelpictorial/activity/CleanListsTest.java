/*
 * Drives the photo cleaner's two list screens under Robolectric, using photos that each test
 * writes into a temporary folder with a title and a taken time. Each list is reached the way a
 * user reaches it: the cleaner is opened, a bottom-bar button is pressed, and the list activity is
 * built from the intent the cleaner started, then left to finish loading before any assertion. The
 * delete list holds only photos titled "delete" and the keep list only those titled "love", newest
 * first. Restoring a photo gives it back the plain title "标题". The tests read row ticks, dialogs,
 * broadcasts and titles to check what each action changed.
 */
package com.dalroro.travelpictorial.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.dalroro.travelpictorial.Host;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.activity.CleanActivityTest.Media;
import com.dalroro.travelpictorial.helper.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static com.dalroro.travelpictorial.activity.CleanActivityTest.idle;
import static com.dalroro.travelpictorial.activity.CleanActivityTest.touch;
import static com.dalroro.travelpictorial.activity.CleanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cleaner's delete list (DeletePictrueActivity) and keep list (LovePictrueActivity). */
@RunWith(RobolectricTestRunner.class)
public class CleanListsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void host() {
        Host.enableClicks();
        // Clears the static preferences instance so that no object from an earlier test is reused.
        AppPreferences.instance = null;
        Media.install();
    }

    /** Lifting the finger from a button of the cleaner's bottom bar opens its list. */
    private static Intent press(CleanActivity cleaner, View button) {
        // Down and up land on the same point inside the button, so the pair reads as a tap;
        // getNextStartedActivity then returns what the up event started, or null if nothing was
        // started.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        return shadowOf(cleaner).getNextStartedActivity();
    }

    private static void settle() {
        // Runs the main-looper work posted within the next 100 ms of virtual time, so clicks and
        // row rebinding take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static DeletePictrueActivity openDeleteList() throws InterruptedException {
        CleanActivity cleaner = CleanActivityTest.open();
        Intent intent = press(cleaner, cleaner.mLayoutDelete);
        // Robolectric records the started intent but does not launch it, so the list is built here
        // from that same intent.
        DeletePictrueActivity list = Robolectric.buildActivity(DeletePictrueActivity.class, intent).setup().get();
        // Loading is over once the progress bar is gone; settling afterwards runs what the load
        // posted, so the grid's rows can be read.
        waitFor(() -> list.mProgressBar.getVisibility() == View.GONE);
        settle();
        return list;
    }

    private static LovePictrueActivity openKeepList() throws InterruptedException {
        CleanActivity cleaner = CleanActivityTest.open();
        Intent intent = press(cleaner, cleaner.mLayoutLove);
        // Same loading wait as the delete list.
        LovePictrueActivity list = Robolectric.buildActivity(LovePictrueActivity.class, intent).setup().get();
        waitFor(() -> list.mProgressBar.getVisibility() == View.GONE);
        settle();
        return list;
    }

    private static View cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers ask only for rows the grid already shows; any other position throws
        // NullPointerException here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String ticks(RecyclerView grid) {
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // One character per row in adapter order, 'x' for ticked and '-' for not, so "-x"
            // means row 0 is unticked and row 1 is ticked.
            ticks.append(((CheckBox) cell(grid, i).findViewById(R.id.checkBox)).isChecked() ? 'x' : '-');
        }
        return ticks.toString();
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Presses a button on the most recent dialog, which must be an AlertDialog, then lets the
     * queued work run.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private String photo(String name, String title, long taken) throws Exception {
        return Media.photo(folder.getRoot(), name, title, taken);
    }

    private static void assertOpensCleaner(android.app.Activity list) {
        // A list that closes both starts the cleaner and is finishing.
        assertEquals(CleanActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void deleteListShowsMarkedPhotosTickedAndTicksThem() throws Exception {
        // Only a.jpg and b.jpg are titled "delete"; c.jpg is kept and d.jpg has the plain title,
        // so the list must hold two rows.
        photo("a.jpg", "delete", 1100000000000L);
        String newest = photo("b.jpg", "delete", 1200000000000L);
        photo("c.jpg", "love", 1300000000000L);
        photo("d.jpg", "标题", 1400000000000L);
        DeletePictrueActivity list = openDeleteList();
        assertEquals(View.VISIBLE, list.mBlowMenu.getVisibility());
        assertEquals(View.GONE, list.mTxtWithout.getVisibility());
        assertEquals(2, list.adapter.getItemCount());
        // Newest first: b.jpg was taken after a.jpg, so it is row 0.
        assertEquals(newest, list.photos.get(0).getPath());
        // Every row starts ticked, so the select label offers to untick them all.
        assertEquals("xx", ticks(list.recyclerView));
        assertEquals("全不选", list.mTxtSelect.getText().toString());

        // Unticking one row leaves the set incomplete, which flips the label to its select-all
        // text.
        click(cell(list.recyclerView, 0));
        assertEquals("-x", ticks(list.recyclerView));
        assertEquals("全选", list.mTxtSelect.getText().toString());
        // The label toggles: with not all rows ticked it ticks every row, and with all ticked it
        // unticks every row.
        click(list.mTxtSelect);
        assertEquals("xx", ticks(list.recyclerView));
        assertEquals("全不选", list.mTxtSelect.getText().toString());
        click(list.mTxtSelect);
        assertEquals("--", ticks(list.recyclerView));
        assertEquals("全选", list.mTxtSelect.getText().toString());
        click(cell(list.recyclerView, 1));
        assertEquals("-x", ticks(list.recyclerView));
    }

    @Test
    public void deleteAsksThenRemovesTheTickedRows() throws Exception {
        String older = photo("a.jpg", "delete", 1100000000000L);
        String newer = photo("b.jpg", "delete", 1200000000000L);
        DeletePictrueActivity list = openDeleteList();
        // The rows are newer then older, so this unticks the older photo and leaves "x-": only the
        // newer one will be deleted.
        click(cell(list.recyclerView, 1));

        click(list.mTxtMenuDelete);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Nothing changes until the confirmation is answered.
        assertEquals("delete", Media.title(newer));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !list.deleteProgressDialog.isShowing());
        settle();
        assertNull(Media.title(newer));
        assertEquals("delete", Media.title(older));
        // There is exactly one media-scanner broadcast, for the deleted file alone.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(new File(newer)), broadcasts.get(0).getData());
        // The deleted row is gone, leaving only the older photo, still unticked.
        assertEquals("-", ticks(list.recyclerView));
        assertEquals("全选", list.mTxtSelect.getText().toString());

        // Ticking the last row and deleting it empties the list, which swaps the bottom menu for
        // the empty-state text.
        click(list.mTxtSelect);
        click(list.mTxtMenuDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !list.deleteProgressDialog.isShowing());
        assertNull(Media.title(older));
        assertEquals(View.VISIBLE, list.mTxtWithout.getVisibility());
        assertEquals(View.GONE, list.mBlowMenu.getVisibility());
    }

    @Test
    public void restoreResetsTheTickedTitlesAndReturnsToTheCleaner() throws Exception {
        String older = photo("a.jpg", "delete", 1100000000000L);
        String newer = photo("b.jpg", "delete", 1200000000000L);
        DeletePictrueActivity list = openDeleteList();
        // Unticks the older photo, so only the newer one is restored.
        click(cell(list.recyclerView, 1));

        // performClick without settling, so the progress dialog is checked while the restore is
        // still running.
        list.mTxtMenuRegain.performClick();
        assertTrue(list.regainProgressDialog.isShowing());
        waitFor(list::isFinishing);
        // The restored photo gets the plain title back, and the unticked one keeps its mark.
        assertEquals("标题", Media.title(newer));
        assertEquals("delete", Media.title(older));
        assertOpensCleaner(list);
    }

    @Test
    public void deleteOrRestoreWithNothingTickedShowsATipForASecond() throws Exception {
        String path = photo("a.jpg", "delete", 1100000000000L);
        DeletePictrueActivity list = openDeleteList();
        click(list.mTxtMenuDelete);
        // Deleting with rows ticked asks first; the negative answer leaves the photo marked.
        answer(DialogInterface.BUTTON_NEGATIVE); // asked, then kept
        // All rows start ticked, so this click unticks them all.
        click(list.mTxtSelect); // none ticked

        // With nothing ticked no confirmation is asked: a tip dialog shows and then closes by
        // itself, which waitFor waits out.
        list.mTxtMenuDelete.performClick();
        assertSame(list.deleteTipDialog, ShadowDialog.getLatestDialog());
        assertTrue(list.deleteTipDialog.isShowing());
        waitFor(() -> !list.deleteTipDialog.isShowing());
        list.mTxtMenuRegain.performClick();
        assertSame(list.regainTipDialog, ShadowDialog.getLatestDialog());
        assertTrue(list.regainTipDialog.isShowing());
        waitFor(() -> !list.regainTipDialog.isShowing());
        // Neither action touched the photo or closed the list.
        assertEquals("delete", Media.title(path));
        assertFalse(list.isFinishing());
    }

    @Test
    public void keepListShowsKeptPhotosAndRestoreAllReturnsToTheCleaner() throws Exception {
        String kept = photo("a.jpg", "love", 1100000000000L);
        String newest = photo("b.jpg", "love", 1200000000000L);
        // The "delete" photo must stay out of the keep list and keep its title when the keep list
        // is restored.
        String marked = photo("c.jpg", "delete", 1300000000000L);
        LovePictrueActivity list = openKeepList();
        assertEquals(2, list.albumAdapter.getItemCount());
        assertEquals(newest, list.photos.get(0).getPath());
        assertEquals(View.VISIBLE, list.mBlowMenu.getVisibility());
        assertEquals(View.GONE, list.mTxtWithout.getVisibility());

        // Restore acts on every kept photo; no ticking is involved.
        list.mTxtMenuRegain.performClick();
        assertTrue(list.loadingDialog.isShowing());
        waitFor(list::isFinishing);
        assertEquals("标题", Media.title(kept));
        assertEquals("标题", Media.title(newest));
        assertEquals("delete", Media.title(marked));
        assertOpensCleaner(list);
    }

    @Test
    public void closeOfEitherListReturnsToTheCleaner() throws Exception {
        // Each list has one photo, so neither opens in its empty state.
        photo("a.jpg", "love", 1100000000000L);
        photo("b.jpg", "delete", 1200000000000L);
        DeletePictrueActivity deleteList = openDeleteList();
        click(deleteList.mLayoutClose);
        assertOpensCleaner(deleteList);

        LovePictrueActivity keepList = openKeepList();
        click(keepList.mBackLayout);
        assertOpensCleaner(keepList);
    }

    @Test
    public void withNoPhotosBothListsShowTheirEmptyState() throws Exception {
        // No photos were written, so both lists load empty.
        DeletePictrueActivity deleteList = openDeleteList();
        assertEquals(View.VISIBLE, deleteList.mTxtWithout.getVisibility());
        assertEquals(View.GONE, deleteList.mBlowMenu.getVisibility());
        // The delete list also hides its select label, since there is nothing to tick.
        assertEquals(View.GONE, deleteList.mTxtSelect.getVisibility());

        LovePictrueActivity keepList = openKeepList();
        assertEquals(View.VISIBLE, keepList.mTxtWithout.getVisibility());
        assertEquals(View.GONE, keepList.mBlowMenu.getVisibility());
    }
}
