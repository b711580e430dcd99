/*
 * Registers GuideActivity with ButterKnife by returning a new GuideActivityUnbinder built from the
 * given target, finder and source.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  @Override
  public Unbinder bind(Finder finder, GuideActivity target, Object source) {
    return new GuideActivityUnbinder<>(target, finder, source);
  }
}
