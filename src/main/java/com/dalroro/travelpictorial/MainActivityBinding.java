/*
 * Binds the main activity's views into its fields and attaches click listeners, following the
 * ButterKnife view-binding pattern. The constructor looks up each required view through the
 * finder, which throws if a view is missing, and assigns it to the target. For six clickable views
 * it also keeps the view and installs a listener that calls the activity's share method. unbind
 * reverses all of this: it nulls the target's view fields, detaches every listener and drops the
 * target, and it can succeed only once.
 */
package com.dalroro.travelpictorial;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Generic over the activity type, so subclasses of MainActivity can be bound with the same code.
 */
public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The six clickable views are held so unbind can clear their listeners; non-clickable views are
   * written only into the target.
   */
  private View cameraView;

  private View scrimView;

  private View rlImgShareView;

  private View cleanView;

  private View pasterView;

  private View pipView;

  public MainActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The third argument only describes the binding, for the finder's error message if the view is
    // absent.
    view = finder.findRequiredView(source, R.id.button_camera, "field 'mCameraBtn' and method 'share'");
    target.mCameraBtn = finder.castView(view, R.id.button_camera, "field 'mCameraBtn'", ImageButton.class);
    cameraView = view;
    // Listeners receive both this binding and the target; each one forwards to target.share(view).
    view.setOnClickListener(new CameraClickListener(this, target));
    target.mDayTextview = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'mDayTextview'", TextView.class);
    target.mBottomMenu = finder.findRequiredViewAsType(source, R.id.main_bottom_menu, "field 'mBottomMenu'", LinearLayout.class);
    target.mMonthWeekTextView = finder.findRequiredViewAsType(source, R.id.tv_month_week, "field 'mMonthWeekTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.scrim, "field 'scrim' and method 'share'");
    target.scrim = view;
    scrimView = view;
    view.setOnClickListener(new ScrimClickListener(this, target));
    target.mImgShare = finder.findRequiredViewAsType(source, R.id.main_img_share, "field 'mImgShare'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rlmain_img_share, "field 'mRlImgShare' and method 'share'");
    target.mRlImgShare = finder.castView(view, R.id.rlmain_img_share, "field 'mRlImgShare'", RelativeLayout.class);
    rlImgShareView = view;
    view.setOnClickListener(new ShareLayoutClickListener(this, target));
    target.bgImageView = finder.findRequiredViewAsType(source, R.id.image_bg, "field 'bgImageView'", ImageView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", CoordinatorLayout.class);
    // The clean, paster and pip views get listeners but no target field, so only this binding
    // keeps references to them.
    view = finder.findRequiredView(source, R.id.rl_main_clean, "method 'share'");
    cleanView = view;
    view.setOnClickListener(new CleanClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_main_paster, "method 'share'");
    pasterView = view;
    view.setOnClickListener(new PasterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_main_pip, "method 'share'");
    pipView = view;
    view.setOnClickListener(new PipClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraBtn = null;
    target.mDayTextview = null;
    target.mBottomMenu = null;
    target.mMonthWeekTextView = null;
    target.scrim = null;
    target.mImgShare = null;
    target.mRlImgShare = null;
    target.bgImageView = null;
    target.tvContent = null;
    target.tvLocation = null;
    target.parent = null;

    // Clearing each listener stops the view from referencing a listener that holds the activity.
    cameraView.setOnClickListener(null);
    cameraView = null;
    scrimView.setOnClickListener(null);
    scrimView = null;
    rlImgShareView.setOnClickListener(null);
    rlImgShareView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    pasterView.setOnClickListener(null);
    pasterView = null;
    pipView.setOnClickListener(null);
    pipView = null;

    this.target = null;
  }
}
