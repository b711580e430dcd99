/*
 * Binds views into a CleanHintActivity: bind passes straight to createUnbinder, which wraps the
 * target, finder and source in a CleanHintActivityBinding and returns it as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanHintActivity_ViewBinder
    implements ViewBinder<CleanHintActivity> {
  @Override
  public Unbinder bind(Finder finder, CleanHintActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CleanHintActivity target,
      Object source) {
    @SuppressWarnings("unchecked")
    CleanHintActivityBinding unbinder = new CleanHintActivityBinding<>(target, finder, source);
    return unbinder;
  }
}
