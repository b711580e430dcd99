/*
 * Runs on the main thread for the "love" photo screen. PhotoQueryThread posts 1 with its results,
 * or 3 when nothing is found. TitleClearTask posts 2 after resetting the titles. Case 1 fills a
 * four-column album grid. Case 2 shows the empty state and then moves on to CleanActivity. Case 3
 * only shows the empty state.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dalroro.travelpictorial.adapter.AlbumAdapter;

import java.util.ArrayList;

class LovePictureHandler extends Handler {
    final LovePictrueActivity activity;

    LovePictureHandler(LovePictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity. mProgressBar.setVisibility(View.GONE);
                Bundle bundle=msg.getData();
                // The bundled list holds the photo list at index 0 and the date list at index 1,
                // in the order PhotoQueryThread adds them.
                activity.photos = (ArrayList) bundle.getParcelableArrayList("photos").get(0);
                if(activity.photos!=null){
                    activity. mTxtWithout.setVisibility(View.GONE);
                    activity. mBlowMenu.setVisibility(View.VISIBLE);
                }
                activity.paths = (ArrayList) bundle.getParcelableArrayList("photos").get(1);
                activity.albumAdapter = new AlbumAdapter(activity.photos,"love",activity);
                GridLayoutManager manager = new GridLayoutManager(activity, 4);
                activity. albumList.setLayoutManager(manager);
                activity. albumList.setAdapter(activity.albumAdapter);
                break;
            case 2:
                activity.  loadingDialog.dismiss();
                // albumAdapter is set only in case 1, so it can still be null here.
                if(activity.albumAdapter!=null){
                    activity. albumAdapter.notifyDataSetChanged();
                }
                activity.  mTxtWithout.setVisibility(View.VISIBLE);
                activity. mBlowMenu.setVisibility(View.GONE);
                new Handler().postDelayed(new CleanActivityLauncher(this),50);
                break;
            case 3:
                activity. mTxtWithout.setVisibility(View.VISIBLE);
                activity. mBlowMenu.setVisibility(View.GONE);
                activity. mProgressBar.setVisibility(View.GONE);
        }
    }
}
