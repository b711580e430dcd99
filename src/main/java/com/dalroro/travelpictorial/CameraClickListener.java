/*
 * Forwards each debounced click to the activity's share method, passing along the clicked view;
 * the binding wires it to the camera button.
 */
package com.dalroro.travelpictorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {
  CameraClickListener(MainActivityBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  final MainActivityBinding binding;

  final MainActivity activity;

  @Override
  public void doClick(View view) {
    activity.share(view);
  }
}
