package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    @Before
    public void photos() {
        Photos.installMediaStore();
        Photos.add("DCIM/Camera", "a.jpg", 100);
        Photos.add("Pictures/Trip", "b.jpg", 300);
        Photos.add("DCIM/Camera", "c.gif", 200);
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        PhotoSelectorActivity.start(main, "Homepip");
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = activity.findViewById(R.id.rv_folders);
        RecyclerView photos = activity.findViewById(R.id.rv_photos);
        System.out.println("folders " + folders.getChildCount() + " photos " + photos.getChildCount());
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_album_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_album_photo_number)).getText());
        }
        for (int i = 0; i < photos.getChildCount(); i++) {
            View tile = photos.getChildAt(i);
            System.out.println("tile " + i + " gif " + tile.findViewById(R.id.iv_gif_image).getVisibility());
        }
        photos.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(next + " " + next.getExtras());
    }
}
