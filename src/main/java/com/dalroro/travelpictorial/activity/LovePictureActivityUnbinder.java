/*
 * Butter Knife binding for LovePictrueActivity. The constructor assigns the close image and
 * layout, the menu with its regain text, the empty-state text and the progress bar to the
 * activity's fields. unbind nulls each of them and the target.
 */
package com.dalroro.travelpictorial.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class LovePictureActivityUnbinder<T extends LovePictrueActivity> implements Unbinder {
  protected T target;

  public LovePictureActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type, so the layout
    // must hold all six.
    target.mBackImg = finder.findRequiredViewAsType(source, R.id.notify_close, "field 'mBackImg'", ImageView.class);
    target.mTxtMenuRegain = finder.findRequiredViewAsType(source, R.id.blow_menu_all_regain, "field 'mTxtMenuRegain'", TextView.class);
    target.mBlowMenu = finder.findRequiredViewAsType(source, R.id.blow_menu, "field 'mBlowMenu'", RelativeLayout.class);
    target.mBackLayout = finder.findRequiredViewAsType(source, R.id.notify_close_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mTxtWithout = finder.findRequiredViewAsType(source, R.id.without_flage_txt, "field 'mTxtWithout'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mTxtMenuRegain = null;
    target.mBlowMenu = null;
    target.mBackLayout = null;
    target.mTxtWithout = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
