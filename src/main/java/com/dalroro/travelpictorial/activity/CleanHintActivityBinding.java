/*
 * Binds the three image views of a CleanHintActivity by resource id and clears them again on
 * unbind, using the same one-shot pattern: every lookup is required, and a second unbind throws
 * IllegalStateException.
 */
package com.dalroro.travelpictorial.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class CleanHintActivityBinding<T extends com.dalroro.travelpictorial.activity.CleanHintActivity> implements Unbinder {
  protected T target;

  public CleanHintActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCleanleft = finder.findRequiredViewAsType(source, R.id.clean_is_left, "field 'mCleanleft'", ImageView.class);
    target.mCleanright = finder.findRequiredViewAsType(source, R.id.clean_is_right, "field 'mCleanright'", ImageView.class);
    target.mCleanKnow = finder.findRequiredViewAsType(source, R.id.clean_is_know, "field 'mCleanKnow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls this.target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCleanleft = null;
    target.mCleanright = null;
    target.mCleanKnow = null;

    this.target = null;
  }
}
