/*
 * Reacts to an album item click on the delete screen by emptying the activity's pending deletion
 * list and resetting the select label, reaching the activity through the DeleteHandler.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import com.dalroro.travelpictorial.adapter.AlbumAdapter;
import com.dalroro.travelpictorial.data.Photo;

import java.util.List;

class DeleteAlbumItemClickListener implements AlbumAdapter.OnItemClickListener {
    final DeleteHandler handler;

    DeleteAlbumItemClickListener(DeleteHandler h) {
            this.handler = h;
            }

            @Override
            public void onItemClick(View view, int position, List<Photo> list) {
            handler.activity.photosToDelete.clear();
            // A non-empty photo list from the adapter gives "全选", and an empty one gives "全不选".
            if (list.size() != 0) {
            handler.activity.mTxtSelect.setText("全选");
            } else {
            handler.activity.mTxtSelect.setText("全不选");
            }
            }
            }
