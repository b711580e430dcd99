package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that creates the LovePictureActivityUnbinder for the given target.
 */
public final class LovePictrueActivity_ViewBinder implements ViewBinder<LovePictrueActivity> {
  @Override
  public Unbinder bind(Finder finder, LovePictrueActivity target, Object source) {
    return new LovePictureActivityUnbinder<>(target, finder, source);
  }
}
