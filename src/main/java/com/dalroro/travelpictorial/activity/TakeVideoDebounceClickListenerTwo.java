package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as TakeVideoDebounceClickListener, kept as a second instance for another bound
 * view.
 */
class TakeVideoDebounceClickListenerTwo extends DebouncingOnClickListener {
  final TakeVideoActivityBinding binding;
  final TakeVideoActivity activity;

  TakeVideoDebounceClickListenerTwo(TakeVideoActivityBinding binding, TakeVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Dispatch by view id happens in onViewClicked, not here.
   */
  @Override public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
