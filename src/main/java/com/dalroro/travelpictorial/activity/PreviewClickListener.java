package com.dalroro.travelpictorial.activity;

import android.net.Uri;
import android.view.View;

import com.dalroro.travelpictorial.data.CardDataItem;

import java.io.File;

class PreviewClickListener implements View.OnClickListener {
    final CleanActivity.CardViewHolder viewHolder;
    final CleanActivity activity;

    PreviewClickListener(CleanActivity.CardViewHolder vh, CleanActivity a) {
            this.viewHolder = vh;
            this.activity = a;
            }

            @Override
            public void onClick(View view) {
            activity.previewDialog.show();
            // Shows the pending item at index shownIndex, so that index must
            // be a valid index into pendingItems.
            activity.previewImage.setImageURI(Uri.fromFile(new File(activity.pendingItems.get(activity.shownIndex).imagePath)));
            }
            }
