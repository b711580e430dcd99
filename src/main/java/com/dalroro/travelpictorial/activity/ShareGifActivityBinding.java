/*
 * Binds ShareGifActivity's GIF view and wires its back, save and share views to click listeners
 * that each call onViewClicked. The three views are kept in private fields so unbind can remove
 * their listeners. After that a second unbind throws IllegalStateException.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

import pl.droidsonroids.gif.GifImageView;

public class ShareGifActivityBinding<T extends ShareGifActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View saveView;

  private View shareView;

  public ShareGifActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.giv = finder.findRequiredViewAsType(source, R.id.giv, "field 'giv'", GifImageView.class);
    // The description names the method the click is routed to and is used in the error thrown when
    // the view is missing.
    View view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new ShareGifBackListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new ShareGifSaveListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new ShareGifShareListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.giv = null;

    // Removing each listener drops the view's reference to the listener, which holds the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
