package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorsTest {

    @Test
    public void explorePip() {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String path = Photos.write("DCIM/Camera", "p.jpg", 300, 200, Color.RED).getPath();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PhotoProcessingActivity.launchWithImages(main, path, path);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoProcessingActivity activity = Robolectric.buildActivity(PhotoProcessingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("front " + activity.frontBitmap.getWidth() + "x" + activity.frontBitmap.getHeight()
                + " mask " + activity.maskBitmap.getWidth() + "x" + activity.maskBitmap.getHeight() + " screen " + activity.screenSize);
        System.out.println("list " + activity.mFilterListView.getAdapter().getItemCount() + " children " + activity.mFilterListView.getChildCount());
        System.out.println("template " + activity.currentTemplate.getName() + " front lp " + activity.mFrontImage.getLayoutParams().width);
        System.out.println("px front " + Integer.toHexString(activity.frontBitmap.getPixel(5, 5)) + " preview " + Integer.toHexString(activity.previewBitmap.getPixel(5, 5)));
        activity.findViewById(R.id.fl_frontfilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.mFilterListView;
        System.out.println("filters " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
        list.getChildAt(3).findViewById(R.id.filter_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        //x
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) activity.mFrontImage.getDrawable()).getBitmap();
        System.out.println("shown " + Integer.toHexString(shown.getPixel(5, 5)) + " progress " + activity.mProgressBar.getVisibility());
        activity.findViewById(R.id.notify_navi_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(next + " " + (next == null ? null : next.getExtras()));
    }

    @Test
    public void explorePaster() {
        String path = Photos.write("DCIM/Camera", "p.jpg", 300, 200, Color.RED).getPath();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PhotoPasterActivity.start(main, path, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoPasterActivity activity = Robolectric.buildActivity(PhotoPasterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("children " + activity.mMaskTRoundView.getChildCount() + " list " + activity.mFilterListView.getAdapter().getItemCount());
        activity.findViewById(R.id.notify_navi_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(next + " " + (next == null ? null : next.getExtras()));
    }

    @Test
    public void exploreMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PhotoPasterActivity.start(main, "/nope/x.jpg", 0);
        PhotoPasterActivity a = Robolectric.buildActivity(PhotoPasterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        System.out.println("paster finishing " + a.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
        PhotoProcessingActivity.launchWithImages(main, "/nope/x.jpg", "/nope/x.jpg");
        PhotoProcessingActivity b = Robolectric.buildActivity(PhotoProcessingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        System.out.println("pip finishing " + b.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
    }
}
