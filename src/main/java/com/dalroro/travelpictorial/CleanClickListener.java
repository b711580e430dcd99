/*
 * Forwards each debounced click on the clean view to the activity's share method with the clicked
 * view, the same handler all six binding listeners use.
 */
package com.dalroro.travelpictorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CleanClickListener extends DebouncingOnClickListener {
  CleanClickListener(MainActivityBinding binding, MainActivity activity) {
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
