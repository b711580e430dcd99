/*
 * Butter Knife click listener for TakeVideoActivity's take-photo button. Accepted clicks are
 * passed to onViewClicked, and clicks arriving too close together are debounced.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakeVideoTakePhotoClickListener extends DebouncingOnClickListener {
  final TakeVideoActivityBinding binding;
  final TakeVideoActivity activity;

  TakeVideoTakePhotoClickListener(TakeVideoActivityBinding binding, TakeVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
