package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoPasterActivity_ViewBinder implements ViewBinder<PhotoPasterActivity> {
  /**
   * Hands binding to PhotoPasterActivityBinding with the target, finder and source.
   */
  @Override public Unbinder bind(Finder finder, PhotoPasterActivity target, Object source) {
    return new PhotoPasterActivityBinding<>(target, finder, source);
  }
}
