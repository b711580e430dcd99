/*
 * Test helpers for screens that read photos: idling the main looper, showing an activity, writing
 * one-colour JPEGs under external storage, and an in-memory ContentProvider registered under
 * MediaStore's authority. add writes a file and inserts its row through the content resolver, so
 * installMediaStore has to run first in a test. query returns all stored rows with the requested
 * columns, sorted by a single "column [desc]" order.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's photos: JPEG files on external storage and their MediaStore rows, served by a
 * provider registered under MediaStore's authority that answers the projection and
 * "column [desc]" order it is asked for.
 */
final class Photos {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen with its intent and lets its looper run. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the looper is idled.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Static helpers only; no instances.
     */
    private Photos() {}

    /** The device's MediaStore; until this is called the host has no media provider. */
    static void installMediaStore() {
        // Each call registers a new provider instance with no rows.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A w x h JPEG of one colour at external storage/dir/name. */
    static File write(String dir, String name, int w, int h, int color) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The result is not checked: an existing folder is fine, and a failed creation surfaces
        // when the file is opened.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90; JPEG stores no alpha, so the colour is kept opaque.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // An IOException fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        return file;
    }

    /** Writes a 60 x 40 green photo and lists it in MediaStore under its folder's name, modified at modified (s). */
    static String add(String dir, String name, long modified) {
        File file = write(dir, name, 60, 40, Color.GREEN);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // Bucket is the last path segment: "Pictures/Trip" gives "Trip"; with no slash lastIndexOf
        // is -1 and the whole dir is used.
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.substring(dir.lastIndexOf('/') + 1));
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    public static class MediaProvider extends ContentProvider {
        /**
         * Rows in insertion order; a row's position plus one is its _ID.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Copies so sorting leaves the stored order alone; uri, selection and its arguments
            // are ignored, so every query sees every row.
            List<ContentValues> sorted = new ArrayList<>(rows);
            if (sortOrder != null) {
                // "date_modified DESC" splits into the column and "DESC", giving sign -1; the
                // comparison reads that column from every row as a long.
                String[] order = sortOrder.trim().split("\\s+");
                int sign = order.length > 1 && order[1].equalsIgnoreCase("desc") ? -1 : 1;
                sorted.sort((a, b) -> sign * Long.compare(a.getAsLong(order[0]), b.getAsLong(order[0])));
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : sorted) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A requested column a row lacks comes back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // _ID is the 1-based insert count, and the returned URI ends in the same number.
            row.put(MediaStore.Images.Media._ID, (long) rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported, and delete and update change nothing, returning 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
