/*
 * Connects RecordActivity's camera SurfaceView, Chronometer and three image buttons to its fields.
 * Clicks on the flash, camera-switch and record buttons go through debouncing listeners to the
 * activity's onClick. For those three views the binding keeps its own references, so unbind can
 * detach the listeners as well as null the activity fields. unbind throws if called twice.
 */
package com.dalroro.travelpictorial.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class RecordActivityBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  /**
   * These three references let unbind reach the clickable views after it has already nulled the
   * matching activity fields.
   */
  private View flashLightView;

  private View switchCameraView;

  private View recordButtonView;

  public RecordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.cameraShowView = finder.findRequiredViewAsType(source, R.id.camera_show_view, "field 'cameraShowView'", SurfaceView.class);
    // Clickable views are found as plain Views first so that the same object can fill the typed
    // field and also receive the listener.
    view = finder.findRequiredView(source, R.id.video_flash_light, "field 'videoFlashLight' and method 'onClick'");
    target.videoFlashLight = finder.castView(view, R.id.video_flash_light, "field 'videoFlashLight'", ImageView.class);
    flashLightView = view;
    // The listener keeps both this binding and the activity, and forwards the click to the
    // activity's onClick.
    view.setOnClickListener(new RecordFlashLightClickListener(this, target));
    target.videoTime = finder.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", Chronometer.class);
    view = finder.findRequiredView(source, R.id.swicth_camera, "field 'switchCamera' and method 'onClick'");
    target.switchCamera = finder.castView(view, R.id.swicth_camera, "field 'switchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new RecordSwitchCameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'onClick'");
    target.recordButton = finder.castView(view, R.id.record_button, "field 'recordButton'", ImageView.class);
    recordButtonView = view;
    view.setOnClickListener(new RecordButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before the listeners are detached, which works because the listener
    // removal uses the binding's own view references.
    target.cameraShowView = null;
    target.videoFlashLight = null;
    target.videoTime = null;
    target.switchCamera = null;
    target.recordButton = null;

    // The listeners hold the activity, so detaching them stops these views from calling back into
    // it after unbind.
    flashLightView.setOnClickListener(null);
    flashLightView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;

    this.target = null;
  }
}
