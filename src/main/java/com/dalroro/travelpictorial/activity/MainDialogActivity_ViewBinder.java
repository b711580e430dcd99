/*
 * Holds the ButterKnife view binder for MainDialogActivity; bind hands the target, finder and
 * source to a new MainDialogActivityUnbinder and returns it.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainDialogActivity_ViewBinder implements ViewBinder<MainDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, MainDialogActivity target, Object source) {
    return new MainDialogActivityUnbinder<>(target, finder, source);
  }
}
