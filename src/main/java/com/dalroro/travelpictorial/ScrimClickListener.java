/*
 * Forwards each debounced click on the scrim view to the activity's share method; the binding
 * installs this listener and clears it on unbind.
 */
package com.dalroro.travelpictorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScrimClickListener extends DebouncingOnClickListener {
  ScrimClickListener(MainActivityBinding binding, MainActivity activity) {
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
