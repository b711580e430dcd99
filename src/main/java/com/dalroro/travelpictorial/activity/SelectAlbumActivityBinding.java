/*
 * Binds two text views and a button of SelectAlbumActivity to its fields and clears them again in
 * unbind. No click listeners are attached here. As with the other bindings, a missing or wrongly
 * typed view makes the constructor throw, and a second unbind throws.
 */
package com.dalroro.travelpictorial.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class SelectAlbumActivityBinding<T extends SelectAlbumActivity> implements Unbinder {
  protected T target;

  public SelectAlbumActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTxtFrontFilter = finder.findRequiredViewAsType(source, R.id.txt_front, "field 'mTxtFrontFilter'", TextView.class);
    target.mTxtBgFilter = finder.findRequiredViewAsType(source, R.id.txt_bg, "field 'mTxtBgFilter'", TextView.class);
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.button, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtFrontFilter = null;
    target.mTxtBgFilter = null;
    target.mBtnCancel = null;

    this.target = null;
  }
}
