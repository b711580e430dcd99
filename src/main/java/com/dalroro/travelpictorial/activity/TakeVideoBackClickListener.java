/*
 * Butter Knife click listener for TakeVideoActivity. The debouncing base drops a click that
 * follows another too closely, and doClick hands each accepted click to onViewClicked.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as TakeVideoTakePhotoClickListener, for the back button.
 */
class TakeVideoBackClickListener extends DebouncingOnClickListener {
  /**
   * Held alongside the activity but never read by doClick.
   */
  final TakeVideoActivityBinding binding;
  final TakeVideoActivity activity;

  TakeVideoBackClickListener(TakeVideoActivityBinding binding, TakeVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
