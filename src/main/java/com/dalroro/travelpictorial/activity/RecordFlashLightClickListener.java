/*
 * Click handler for the flash-light button that passes the clicked view to RecordActivity.onClick.
 * Its Butter Knife debouncing base class filters repeated clicks first.
 */
package com.dalroro.travelpictorial.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordFlashLightClickListener extends DebouncingOnClickListener {
  final RecordActivityBinding binding;
  final RecordActivity activity;

  RecordFlashLightClickListener(final RecordActivityBinding binding, final RecordActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
