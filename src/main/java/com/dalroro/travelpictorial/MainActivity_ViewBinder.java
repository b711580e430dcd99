/*
 * Both bind and bindActivity return a new MainActivityBinding built from the target activity, the
 * finder and the source that ButterKnife passes in.
 */
package com.dalroro.travelpictorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinding<MainActivity>(target, finder, source);
  }
}
