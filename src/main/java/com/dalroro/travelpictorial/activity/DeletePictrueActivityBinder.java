/*
 * Butter Knife view binder for DeletePictrueActivity. The constructor looks up eight views by id
 * in source and stores them in the activity's fields; unbind sets those fields back to null. The
 * target field doubles as the bound flag, so unbind may run at most once.
 */
package com.dalroro.travelpictorial.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class DeletePictrueActivityBinder<T extends DeletePictrueActivity> implements Unbinder {
    protected T target;

  /**
   * Each findRequiredViewAsType throws, naming the quoted field, when the id is absent from source
   * or the view has another type, so the layout must hold all eight ids.
   */
  public DeletePictrueActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBackImg = finder.findRequiredViewAsType(source, R.id.notify_close, "field 'mBackImg'", ImageView.class);
    target.mTxtSelect = finder.findRequiredViewAsType(source, R.id.txt_notify_change, "field 'mTxtSelect'", TextView.class);
    target.mTxtMenuDelete = finder.findRequiredViewAsType(source, R.id.blow_menu_delate, "field 'mTxtMenuDelete'", TextView.class);
    target.mBlowMenu = finder.findRequiredViewAsType(source, R.id.blow_menu, "field 'mBlowMenu'", RelativeLayout.class);
    target.mTxtWithout = finder.findRequiredViewAsType(source, R.id.without_flage_txt, "field 'mTxtWithout'", TextView.class);
    target.mTxtMenuRegain = finder.findRequiredViewAsType(source, R.id.blow_menu_regain, "field 'mTxtMenuRegain'", TextView.class);
    target.mLayoutClose = finder.findRequiredViewAsType(source, R.id.notify_close_layout, "field 'mLayoutClose'", RelativeLayout.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTxtSelect = null;
    target.mTxtMenuDelete = null;
    target.mBlowMenu = null;
    target.mTxtWithout = null;
    target.mTxtMenuRegain = null;
    target.mLayoutClose = null;
    target.mProgressBar = null;
  }
}
