/*
 * Binds views into a CleanActivity: bind hands its arguments to createUnbinder, which builds a
 * CleanActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanActivity_ViewBinder
    implements ViewBinder<CleanActivity> {
  @Override
  public Unbinder bind(Finder finder, CleanActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CleanActivity target, Object source) {
    @SuppressWarnings("unchecked")
    CleanActivityBinding unbinder = new CleanActivityBinding<>(target, finder, source);
    return unbinder;
  }
}
