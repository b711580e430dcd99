/*
 * Routes ButterKnife binding of TakeVideoActivity to a new TakeVideoActivityBinding built from the
 * target, finder and source, returned as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeVideoActivity_ViewBinder implements ViewBinder<TakeVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, TakeVideoActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TakeVideoActivity target, Object source) {
    return new TakeVideoActivityBinding<>(target, finder, source);
  }
}
