package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoProcessingActivity_ViewBinder implements ViewBinder<PhotoProcessingActivity> {
  /**
   * Hands binding to PhotoProcessingActivityBinding with the target, finder and source as
   * given.
   */
  @Override public Unbinder bind(Finder finder, PhotoProcessingActivity target, Object source) {
    return new PhotoProcessingActivityBinding<>(target, finder, source);
  }
}
