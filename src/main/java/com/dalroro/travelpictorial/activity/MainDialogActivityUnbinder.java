/*
 * Butter Knife binding for MainDialogActivity. It fills the background image and save button
 * fields and attaches a debounced listener to five views: save, parent, wx, wx circle and close.
 * Each listener forwards to the activity's share. The views are kept in private fields so that
 * unbind can detach the listeners and drop the references. A second unbind throws.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class MainDialogActivityUnbinder<T extends MainDialogActivity> implements Unbinder {
  protected T target;

  private View saveView;

  private View parentView;

  private View wxView;

  private View wxCircleView;

  private View closeView;

  public MainDialogActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.bgImageView = finder.findRequiredViewAsType(source, R.id.image_pic, "field 'bgImageView'", ImageView.class);
    // The save button is found once as a plain View for its listener and then cast to ImageView
    // for saveBtn, so both refer to the same view.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'saveBtn' and method 'share'");
    target.saveBtn = finder.castView(view, R.id.btn_save, "field 'saveBtn'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DialogSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.parent, "method 'share'");
    parentView = view;
    view.setOnClickListener(new ParentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_wx, "method 'share'");
    wxView = view;
    view.setOnClickListener(new WxClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_wx_circle, "method 'share'");
    wxCircleView = view;
    view.setOnClickListener(new WxCircleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_close, "method 'share'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgImageView = null;
    target.saveBtn = null;

    // Removing the listeners stops the views calling into the activity after unbinding.
    saveView.setOnClickListener(null);
    saveView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
