/*
 * Applies the results of background album work to DeletePictrueActivity's views on the handler's
 * thread, keyed by Message.what. Code 1 installs the loaded photos in a four-column grid with a
 * fresh AlbumAdapter. Codes 2 and 3 refresh the grid after a delete or a restore and switch
 * between the empty-state text and the bottom menu, and code 3 also schedules
 * RestartCleanRunnable. Code 4 shows the empty state, and other codes are ignored.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dalroro.travelpictorial.adapter.AlbumAdapter;

import java.util.ArrayList;

class DeleteHandler extends Handler {
    final DeletePictrueActivity activity;

    DeleteHandler(DeletePictrueActivity a) {
            this.activity = a;
            }

            @Override
            public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
            activity.mProgressBar.setVisibility(View.GONE);
            Bundle b = msg.getData();
            // The "photos" bundle entry carries two lists: element 0 becomes photos and element 1
            // becomes paths. Both are cast to raw ArrayList, so the sender must put them in that
            // order.
            activity.photos = (ArrayList) b.getParcelableArrayList("photos").get(0);
            if (activity.photos != null) {
            activity.mTxtWithout.setVisibility(View.GONE);
            activity.mBlowMenu.setVisibility(View.VISIBLE);
            }
            activity.paths = (ArrayList) b.getParcelableArrayList("photos").get(1);
            activity.adapter = new AlbumAdapter(activity.photos, "delete", activity);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            activity.recyclerView.setLayoutManager(layoutManager);
            activity.recyclerView.setAdapter(activity.adapter);
            // The listener gets this handler so it can reach the activity's fields.
            activity.adapter.setOnItemClickListener(new DeleteAlbumItemClickListener(this));
            break;
            case 2:
            // The pending deletion list is emptied before the refresh so no earlier selection
            // carries over.
            activity.photosToDelete.clear();
            activity.deleteProgressDialog.dismiss();
            activity.adapter.notifyDataSetChanged();
            if (activity.photos.size() == 0) {
            activity.mTxtWithout.setVisibility(View.VISIBLE);
            activity.mBlowMenu.setVisibility(View.GONE);
            } else {
            activity.mTxtWithout.setVisibility(View.GONE);
            activity.mBlowMenu.setVisibility(View.VISIBLE);
            }
            activity.mTxtSelect.setText("全选");
            break;

            case 3:
            activity.regainProgressDialog.dismiss();
            activity.adapter.notifyDataSetChanged();
            if (activity.photos.size() == 0) {
            activity.mTxtWithout.setVisibility(View.VISIBLE);
            activity.mBlowMenu.setVisibility(View.GONE);
            } else {
            activity.mTxtWithout.setVisibility(View.GONE);
            activity.mBlowMenu.setVisibility(View.VISIBLE);
            }
            activity.mTxtSelect.setText("全选");
            // new Handler() attaches to the current thread's looper, which here is this handler's
            // thread, so the restart runs there 50 ms after the restored list is shown.
            new Handler().postDelayed(new RestartCleanRunnable(this), 50);
            break;
            case 4:
            activity.mTxtWithout.setVisibility(View.VISIBLE);
            activity.mBlowMenu.setVisibility(View.GONE);
            activity.mTxtSelect.setVisibility(View.GONE);
            activity.mProgressBar.setVisibility(View.GONE);
            // Code 4 falls through into the empty default, which does nothing more.
            default:
            }
            }
            }
