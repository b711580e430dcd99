/*
 * Forwards each debounced click on the paster view to the activity's share method with the clicked
 * view; MainActivityBinding supplies the binding and the activity.
 */
package com.dalroro.travelpictorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasterClickListener extends DebouncingOnClickListener {
  PasterClickListener(MainActivityBinding binding, MainActivity activity) {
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
