package com.dalroro.magicfilter.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the bitmap given to execute into the file as a JPEG, off the UI thread, then tells the
 * listener, if any.
 */
public class SavePictureTask extends AsyncTask<Bitmap, Void, File> {
    public interface OnSavedListener {
        void onSaved(File file);
    }

    private final File file;
    private final OnSavedListener listener;

    public SavePictureTask(File file, OnSavedListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("FrameCallback", "save " + file, e);
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) {
            listener.onSaved(file);
        }
    }
}
