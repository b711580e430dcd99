/*
 * Forwards each debounced click on the share-image layout to the activity's share method with the
 * clicked view, like the other five click listeners.
 */
package com.dalroro.travelpictorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareLayoutClickListener extends DebouncingOnClickListener {
  ShareLayoutClickListener(MainActivityBinding binding, MainActivity activity) {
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
