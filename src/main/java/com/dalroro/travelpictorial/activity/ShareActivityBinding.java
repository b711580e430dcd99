/*
 * Binds ShareActivity's view fields to views found by ID, in the ButterKnife binding pattern, and
 * clears them again on unbind. The constructor assigns all ten fields at once. unbind nulls them
 * and then the target, so a second unbind throws IllegalStateException.
 */
package com.dalroro.travelpictorial.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic in T, so any ShareActivity subclass can be passed as the target; the fields it writes
 * must not be private.
 */
public class ShareActivityBinding<T extends ShareActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  public ShareActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is absent or the view has another type,
    // and the quoted field name is used in that error message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mResultImageView = finder.findRequiredViewAsType(source, R.id.image_result, "field 'mResultImageView'", CircleImageView.class);
    target.mContainerFrameView = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerFrameView'", FrameLayout.class);
    target.mMoreBtn = finder.findRequiredViewAsType(source, R.id.btn_more, "field 'mMoreBtn'", Button.class);
    target.mGobackBtn = finder.findRequiredViewAsType(source, R.id.btn_goback, "field 'mGobackBtn'", Button.class);
    target.llBtn = finder.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.tvShareText = finder.findRequiredViewAsType(source, R.id.tv_share_text, "field 'tvShareText'", TextView.class);
    target.imageCircle = finder.findRequiredViewAsType(source, R.id.image_circle, "field 'imageCircle'", ImageView.class);
    target.imageFriend = finder.findRequiredViewAsType(source, R.id.image_friend, "field 'imageFriend'", ImageView.class);
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mResultImageView = null;
    target.mContainerFrameView = null;
    target.mMoreBtn = null;
    target.mGobackBtn = null;
    target.llBtn = null;
    target.tvShareText = null;
    target.imageCircle = null;
    target.imageFriend = null;
    target.progressbar = null;

    // Cleared last, after all view fields, which is what lets the null check above catch a second
    // call.
    this.target = null;
  }
}
