/*
 * Reacts to CleanActivity's card panel. onCardVanish files a swiped card under delete or love,
 * records the operation and passes its path with "delete" or "love" to updateImageTitle. It also
 * refreshes the counters and the progress header. The image load tasks select media rows whose
 * title equals those same words. onCardMove fades the delete or love icon by how far the card has
 * left the centre, and release and bind reset both icons.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.utils.AppUtils;
import com.stone.card.library.CardSlidePanel;

class CleanCardSlideListener implements CardSlidePanel.CardSwitchListener {
  final CleanActivity activity;

  CleanCardSlideListener(CleanActivity activity) {
    this.activity = activity;
  }

  /**
   * Stores the index of the card now shown in shownIndex.
   */
  @Override public void onShow(int index) {
    Log.i("当前显示", index + "");
    activity.shownIndex = index;
  }

  /**
   * direction 0 adds the card to deleteItems and direction 1 adds it to loveItems. swipeCount
   * goes up for every call, whatever the direction.
   */
  @SuppressLint("ResourceAsColor") @Override public void onCardVanish(int index, int direction) {
    // Counts every vanish; a direction other than 0 or 1 changes only this count and the header
    // below.
    activity.swipeCount++;
    if (direction == 0) {
      activity.recordOperation(index, direction);
      activity.deleteItems.add(activity.pendingItems.get(index));
      activity.mDeleteBadgeNum.setVisibility(View.VISIBLE);
      // The badge shows up to 99; from 100 on it shows a placeholder instead of the number.
      if (activity.deleteItems.size() <= 99) {
        activity.mDeleteBadgeNum.setText(Integer.toString(activity.deleteItems.size()));
      } else {
        activity.mDeleteBadgeNum.setText("···");
      }
      activity.mDeleteTxtNum.setText(Integer.toString(activity.deleteItems.size()) + "张可以删除");
      activity.updateImageTitle(activity.pendingItems.get(index).imagePath, "delete");
    } else if (direction == 1) {
      activity.recordOperation(index, direction);
      activity.loveItems.add(activity.pendingItems.get(index));
      // The love button turns red once any card has been kept.
      activity.mBtnRightLove.setImageResource(R.mipmap.red_love);
      activity.mLoveTxtNum.setTextColor(Color.parseColor("#FF5D8A"));
      activity.mLoveTxtNum.setText(Integer.toString(activity.loveItems.size()) + "张已留下");
      activity.updateImageTitle(activity.pendingItems.get(index).imagePath, "love");
    }
    // Example: totalCount 10 with 3 kept and 2 deleted shows "5/10". The time shown is read from
    // index + 1, which assumes the vanished card is not the last one in pendingItems.
    if (activity.pendingItems.size() > 1
        && (activity.loveItems.size() + activity.deleteItems.size() != activity.totalCount)) {
      activity.slidePanel.setVisibility(View.VISIBLE);
      activity.mCleanfinish.setVisibility(View.GONE);
      activity.mTxtDot.setText("·");
      activity.mShowNum.setText(
          activity.loveItems.size() + activity.deleteItems.size() + "/" + activity.totalCount);
      activity.mShowTime.setText(AppUtils.formatDate(activity.pendingItems.get(index + 1).time));
      activity.mBtnRecalllayout.setVisibility(View.VISIBLE);
    } else {
      // Finished state: the panel hides and the header is blanked.
      activity.slidePanel.setVisibility(View.GONE);
      activity.mCleanfinish.setVisibility(View.VISIBLE);
      activity.mTxtDot.setText("");
      activity.mShowNum.setText("");
      activity.mShowTime.setText("");
      // The recall button stays reachable after the last card while pendingItems still has
      // entries.
      if (activity.pendingItems.size() > 0) {
        activity.mBtnRecalllayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void onCardMove(View view, int index, int topMargin, int leftMargin) {
    // s is the distance from the panel centre to the card centre, positive when the card is left
    // of centre. Example: panel 1080, card width 800 at x -200 gives 540 + 200 - 400 = 340, so the
    // delete icon shows.
    float s = activity.slidePanel.getWidth() / 2 - view.getX() - view.getWidth() / 2;
    CleanActivity.CardViewHolder cardViewHolder = (CleanActivity.CardViewHolder) view.getTag();
    // Alpha is half the offset, capped at 255, over 255. Example: 300px gives 150/255, and 600px
    // gives 1.
    float per = Math.abs(s) / 2;
    int alpha = 255;
    if (per > alpha) {
      per = alpha;
    }
    if (s < 0) {
      cardViewHolder.setAlpha(cardViewHolder.loveIcon, per / 255f);
      cardViewHolder.setAlpha(cardViewHolder.deleteIcon, 0);
    } else if (s > 0) {
      cardViewHolder.setAlpha(cardViewHolder.deleteIcon, per / 255f);
      cardViewHolder.setAlpha(cardViewHolder.loveIcon, 0);
    } else {
      cardViewHolder.setAlpha(cardViewHolder.loveIcon, 0);
      cardViewHolder.setAlpha(cardViewHolder.deleteIcon, 0);
    }
  }

  @Override public void onCardRelease(View view) {
    // The cast assumes bindView has already tagged this view with a holder.
    CleanActivity.CardViewHolder cardViewHolder = (CleanActivity.CardViewHolder) view.getTag();
    cardViewHolder.setAlpha(cardViewHolder.loveIcon, 0);
    cardViewHolder.setAlpha(cardViewHolder.deleteIcon, 0);
  }

  @Override public void onCardBind(int index, View view) {
    // The tag can still be null here if bindView has not yet run for this view, hence the check.
    CleanActivity.CardViewHolder cardViewHolder = (CleanActivity.CardViewHolder) view.getTag();
    if (cardViewHolder != null) {
      cardViewHolder.setAlpha(cardViewHolder.loveIcon, 0);
      cardViewHolder.setAlpha(cardViewHolder.deleteIcon, 0);
    }
  }
}
