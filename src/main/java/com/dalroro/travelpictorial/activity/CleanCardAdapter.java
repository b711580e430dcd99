/*
 * Feeds the card panel from CleanActivity.pendingItems: the count and the items come straight from
 * that list. Each card view keeps a CardViewHolder in its tag, so a reused view keeps its holder.
 * The draggable area is the card's bounds, shrunk by the paddings of its inner layouts.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Rect;
import android.view.View;

import com.dalroro.travelpictorial.R;

class CleanCardAdapter extends com.stone.card.library.CardAdapter {
  final CleanActivity activity;

  CleanCardAdapter(CleanActivity activity) {
    this.activity = activity;
  }

  @Override public int getLayoutId() {
    return R.layout.card_item;
  }

  @Override public int getCount() {
    return activity.pendingItems.size();
  }

  @Override public void bindView(View view, int position) {

    Object holderObj = view.getTag();
    CleanActivity.CardViewHolder holder;
    // A tagged view is being reused, so its holder is taken as is and only the image is reloaded.
    if (holderObj != null) {
      holder = (CleanActivity.CardViewHolder) holderObj;
    } else {
      // CardViewHolder is a non-static inner class, so it is created through the activity
      // instance.
      holder = activity.new CardViewHolder(view);
      view.setTag(holder);
    }
    holder.loadImage(activity.pendingItems.get(position));
  }

  @Override public Object getItem(int index) {
    return activity.pendingItems.get(index);
  }

  @Override public Rect obtainDraggableArea(View view) {

    View dragView = view.findViewById(R.id.card_item_content);
    View imageLayout = view.findViewById(R.id.card_top_layout);
    View textLayout = view.findViewById(R.id.card_bottom_layout);
    // Example: view left 0, content padding 16 and image-layout padding 8 give left 24.
    int left = view.getLeft() + dragView.getPaddingLeft() + imageLayout.getPaddingLeft();
    int right = view.getRight() - dragView.getPaddingRight() - imageLayout.getPaddingRight();
    int top = view.getTop() + dragView.getPaddingTop() + imageLayout.getPaddingTop();
    // Bottom subtracts the text layout's padding, not the image layout's. Example: bottom 800,
    // content padding 16 and text padding 10 give 774.
    int bottom = view.getBottom() - dragView.getPaddingBottom() - textLayout.getPaddingBottom();

    return new Rect(left, top, right, bottom);
  }
}
