/*
 * Binds TakeVideoActivity's camera controls, filter list, GIF preview and camera surface to
 * fields. It attaches click listeners to the camera-switch, take-photo and back views, each
 * forwarding to onViewClicked, and keeps those three views privately so unbind can detach their
 * listeners. unbind nulls all thirteen fields, removes the listeners and then clears the target,
 * so calling it twice throws IllegalStateException.
 */
package com.dalroro.travelpictorial.activity;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.widget.CircleButtonView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Writes straight into the activity's fields, so those fields must not be private.
 */
public class TakeVideoActivityBinding<T extends TakeVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Saved reference used by unbind, because target.btnCameraSwitch is already null by the time the
   * listeners are removed.
   */
  private View switchView;

  private View takePhotoView;

  private View backView;

  public TakeVideoActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // One lookup serves both the field, through castView's ImageView check, and the click
    // listener; a missing view or a wrong type throws with the quoted description.
    View view = finder.findRequiredView(source, R.id.btn_camera_switch, "field 'btnCameraSwitch' and method 'onViewClicked'");
    target.btnCameraSwitch = finder.castView(view, R.id.btn_camera_switch, "field 'btnCameraSwitch'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new TakeVideoSwitchClickListener(this, target));
    target.btnCameraShutter = finder.findRequiredViewAsType(source, R.id.btn_camera_shutter, "field 'btnCameraShutter'", CircleButtonView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.picFilter = finder.findRequiredViewAsType(source, R.id.pic_filter, "field 'picFilter'", ImageView.class);
    // Bound as a plain View with no cast, so a view of any type with this ID is accepted.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.gfGif = finder.findRequiredViewAsType(source, R.id.gf_gif, "field 'gfGif'", GifImageView.class);
    target.rlCamera = finder.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.takeVideo = finder.findRequiredViewAsType(source, R.id.take_video, "field 'takeVideo'", TextView.class);
    view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto' and method 'onViewClicked'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'", TextView.class);
    takePhotoView = view;
    view.setOnClickListener(new TakeVideoTakePhotoClickListener(this, target));
    // The type check accepts SurfaceView and any subclass of it declared in the layout.
    target.glsurfaceviewCamera = finder.findRequiredViewAsType(source, R.id.glsurfaceview_camera, "field 'glsurfaceviewCamera'", SurfaceView.class);
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new TakeVideoBackClickListener(this, target));
    target.rlTip = finder.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    target.rlLine = finder.findRequiredViewAsType(source, R.id.rl_line, "field 'rlLine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCameraSwitch = null;
    target.btnCameraShutter = null;
    target.recyclerView = null;
    target.picFilter = null;
    target.view = null;
    target.gfGif = null;
    target.rlCamera = null;
    target.takeVideo = null;
    target.takePhoto = null;
    target.glsurfaceviewCamera = null;
    target.btnBack = null;
    target.rlTip = null;
    target.rlLine = null;

    // Detaching goes through the saved views because the matching target fields are already null
    // at this point.
    switchView.setOnClickListener(null);
    switchView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
