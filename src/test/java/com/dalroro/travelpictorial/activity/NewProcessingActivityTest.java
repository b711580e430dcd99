package com.dalroro.travelpictorial.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewProcessingActivityTest {

    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void explore() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExamplePhotoAlbum");
        dir.mkdirs();
        File photo = new File(dir, "IMG_temp.jpg");
        Bitmap b = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) { b.compress(Bitmap.CompressFormat.JPEG, 100, out); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProcessingActivity.class)
                .putExtra("image", photo.getPath()).putExtra("template", 3);
        NewProcessingActivity a = Robolectric.buildActivity(NewProcessingActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) a.mImgPhoto.getDrawable()).getBitmap();
        System.out.println("shown " + shown.getWidth() + "x" + shown.getHeight() + " img " + a.mImgPhoto.getWidth() + "x" + a.mImgPhoto.getHeight());
        System.out.println("mem% " + a.getMemoryUsagePercent());
        a.mFilterLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("list " + a.mFilterListView.getVisibility() + " children " + a.mFilterListView.getChildCount());
        a.mFilterListView.findViewHolderForAdapterPosition(4).itemView.findViewById(com.dalroro.travelpictorial.R.id.filter_root).performClick();
        System.out.println("progress " + a.mProgressBar.getVisibility());
        for (int i = 0; i < 300 && a.mProgressBar.getVisibility() == View.VISIBLE; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("progress " + a.mProgressBar.getVisibility() + " idx " + a.templateIndex + " same " + (shown == ((BitmapDrawable) a.mImgPhoto.getDrawable()).getBitmap()));
        System.out.println("dcim " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + " " + new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").exists());
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        touch(a.msaveLayout);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " files " + java.util.Arrays.toString(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").list()));
        System.out.println("inserts " + shadowOf(a.getContentResolver()).getInsertStatements().size() + " " + (shadowOf(a.getContentResolver()).getInsertStatements().isEmpty() ? "" : shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri()));
        System.out.println("broadcasts " + shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        touch(a.mpipLayout);
        System.out.println("next " + shadowOf(a).getNextStartedActivity().getExtras());
    }
}
