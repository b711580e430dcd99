/*
 * Holds the ButterKnife view binder for NewProcessingActivity; bind hands the target, finder and
 * source to a new NewProcessingActivityBinding and returns it.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewProcessingActivity_ViewBinder implements ViewBinder<NewProcessingActivity> {
  @Override
  public Unbinder bind(Finder finder, NewProcessingActivity target, Object source) {
    return new NewProcessingActivityBinding<>(target, finder, source);
  }
}
