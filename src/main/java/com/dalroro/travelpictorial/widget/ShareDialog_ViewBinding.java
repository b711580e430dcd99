/*
 * Binds ShareDialog's three share buttons. The constructor looks each one up in source, casts it
 * into the target's ImageView field, keeps the plain view and gives it its own debounced
 * ShareDialogClickListener. unbind then nulls the fields, drops the listeners and finally drops
 * the target.
 */
package com.dalroro.travelpictorial.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

/**
 * Binds the three share buttons and routes their clicks to onViewClicked(view).
 */
public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  private View circleView;

  private View closeView;

  private View wxView;

  public ShareDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.im_circle, "field 'imCircle' and method 'onViewClicked'");
    target.imCircle = finder.castView(view, R.id.im_circle, "field 'imCircle'", ImageView.class);
    // Kept apart from the target's field, so unbind can still reach the view after that field has
    // been nulled.
    circleView = view;
    view.setOnClickListener(new ShareDialogClickListener(target));
    view = finder.findRequiredView(source, R.id.im_close, "field 'imClose' and method 'onViewClicked'");
    target.imClose = finder.castView(view, R.id.im_close, "field 'imClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new ShareDialogClickListener(target));
    view = finder.findRequiredView(source, R.id.im_wx, "field 'imWx' and method 'onViewClicked'");
    target.imWx = finder.castView(view, R.id.im_wx, "field 'imWx'", ImageView.class);
    wxView = view;
    view.setOnClickListener(new ShareDialogClickListener(target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imCircle = null;
    target.imClose = null;
    target.imWx = null;

    circleView.setOnClickListener(null);
    circleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wxView.setOnClickListener(null);
    wxView = null;

    this.target = null;
  }
}
