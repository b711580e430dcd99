/*
 * Looks up 15 views of a CameraActivity when it is constructed and stores each one in a field of
 * that activity. unbind later sets the same fields back to null. Each lookup passes the field name
 * as a description, which Butter Knife puts in the exception it throws if a required view is
 * missing or has the wrong type. A binding is meant to be unbound once: unbind drops its target at
 * the end, so a second call fails.
 */
package com.dalroro.travelpictorial.activity;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class CameraActivityBinding<T extends CameraActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public CameraActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If a lookup throws, construction stops there, and the fields assigned by earlier lines stay
    // set on the activity.
    target.mImgCompose = finder.findRequiredViewAsType(source, R.id.camera_compose_img, "field 'mImgCompose'", ImageView.class);
    target.mBtnFilter = finder.findRequiredViewAsType(source, R.id.btn_camera_filter, "field 'mBtnFilter'", ImageView.class);
    target.mTemplateRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mTemplateRecyclerView'", RecyclerView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.cameraView = finder.findRequiredViewAsType(source, R.id.glsurfaceview_camera, "field 'cameraView'", GLSurfaceView.class);
    target.mBtnBack = finder.findRequiredViewAsType(source, R.id.notify_back_layout, "field 'mBtnBack'", RelativeLayout.class);
    target.mBtnSwitch = finder.findRequiredViewAsType(source, R.id.notify_change_layout, "field 'mBtnSwitch'", RelativeLayout.class);
    target.mMenuBottom = finder.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mMenuBottom'", RelativeLayout.class);
    target.mLayoutPreview = finder.findRequiredViewAsType(source, R.id.camera_preview_compose, "field 'mLayoutPreview'", RelativeLayout.class);
    target.mImgPreview = finder.findRequiredViewAsType(source, R.id.camera_img_preview, "field 'mImgPreview'", ImageView.class);
    target.mBtnShutter = finder.findRequiredViewAsType(source, R.id.btn_camera_shutter, "field 'mBtnShutter'", ImageView.class);

    target.mTxtTitlePreview = finder.findRequiredViewAsType(source, R.id.preview_txt_title, "field 'mTxtTitlePreview'", TextView.class);
    target.mTxtContentPreview = finder.findRequiredViewAsType(source, R.id.preview_txt_content, "field 'mTxtContentPreview'", TextView.class);
    target.mAlphaTitle = finder.findRequiredViewAsType(source, R.id.compose_title, "field 'mAlphaTitle'", TextView.class);
    target.mLongPressTip = finder.findRequiredViewAsType(source, R.id.compose_onlong, "field 'mLongPressTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that
    // may already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Keep this list in step with the constructor, so that each view assigned there is released
    // here.
    target.mImgCompose = null;
    target.mBtnFilter = null;
    target.mTemplateRecyclerView = null;
    target.mProgressBar = null;
    target.cameraView = null;
    target.mBtnBack = null;
    target.mBtnSwitch = null;
    target.mMenuBottom = null;
    target.mLayoutPreview = null;
    target.mImgPreview = null;
    target.mBtnShutter = null;

    target.mTxtTitlePreview = null;
    target.mTxtContentPreview = null;
    target.mAlphaTitle = null;
    target.mLongPressTip = null;

    // Clearing target last means any later unbind call fails the guard above.
    this.target = null;
  }
}
