/*
 * Wires the views of a CleanActivity to its fields and later releases them, in the form
 * ButterKnife's Unbinder expects. The constructor looks up each view by resource id through the
 * supplied Finder and stores it straight into the target's fields, so those fields must be
 * reachable from this package. unbind reverses this by nulling the same fields and then dropping
 * the target. The binding is one-shot: after unbind the instance holds no target, and a second
 * call throws.
 */
package com.dalroro.travelpictorial.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;
import com.stone.card.library.CardSlidePanel;

public class CleanActivityBinding<T extends com.dalroro.travelpictorial.activity.CleanActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent from
   * source or the view is not of the given class, and the quoted text names the field in that
   * error. A layout change that removes or retypes any of these ids therefore makes construction
   * fail instead of leaving a null field.
   */
  public CleanActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.slidePanel = finder.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'slidePanel'", CardSlidePanel.class);
    target.mShowNum = finder.findRequiredViewAsType(source, R.id.clean_num_txt, "field 'mShowNum'", TextView.class);
    target.mShowTime = finder.findRequiredViewAsType(source, R.id.clean_data_txt, "field 'mShowTime'", TextView.class);
    target.mTxtDot = finder.findRequiredViewAsType(source, R.id.dot, "field 'mTxtDot'", TextView.class);
    target.mDeleteBadgeNum = finder.findRequiredViewAsType(source, R.id.delete_badgenum, "field 'mDeleteBadgeNum'", TextView.class);
    target.mDeleteTxtNum = finder.findRequiredViewAsType(source, R.id.left_delete_txt_num, "field 'mDeleteTxtNum'", TextView.class);
    target.mLoveTxtNum = finder.findRequiredViewAsType(source, R.id.love_num_txt, "field 'mLoveTxtNum'", TextView.class);
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.notify_back, "field 'mBtnBack'", ImageView.class);
    target.mBtnLeftDelete = finder.findRequiredViewAsType(source, R.id.left_delete, "field 'mBtnLeftDelete'", ImageView.class);
    target.mBtnRightLove = finder.findRequiredViewAsType(source, R.id.right_love, "field 'mBtnRightLove'", ImageView.class);
    target.mLayoutLove = finder.findRequiredViewAsType(source, R.id.layout_love, "field 'mLayoutLove'", RelativeLayout.class);
    target.mLayoutDelete = finder.findRequiredViewAsType(source, R.id.layout_delete, "field 'mLayoutDelete'", RelativeLayout.class);
    target.mCleanfinish = finder.findRequiredViewAsType(source, R.id.clean_finish_txt, "field 'mCleanfinish'", RelativeLayout.class);
    target.mBtnRecalllayout = finder.findRequiredViewAsType(source, R.id.notify_change_layout, "field 'mBtnRecalllayout'", RelativeLayout.class);
    target.mBtnBacklayout = finder.findRequiredViewAsType(source, R.id.notify_back_layout, "field 'mBtnBacklayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the activity stops referencing its views; a field
    // added to the constructor needs a matching line here.
    target.slidePanel = null;
    target.mShowNum = null;
    target.mShowTime = null;
    target.mTxtDot = null;
    target.mDeleteBadgeNum = null;
    target.mDeleteTxtNum = null;
    target.mLoveTxtNum = null;
    target.mBtnBack = null;
    target.mBtnLeftDelete = null;
    target.mBtnRightLove = null;
    target.mLayoutLove = null;
    target.mLayoutDelete = null;
    target.mCleanfinish = null;
    target.mBtnRecalllayout = null;
    target.mBtnBacklayout = null;

    this.target = null;
  }
}
