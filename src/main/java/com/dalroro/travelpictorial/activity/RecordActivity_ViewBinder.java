package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that creates the RecordActivityBinding for the given target.
 */
public final class RecordActivity_ViewBinder implements ViewBinder<RecordActivity> {
  @Override
  public Unbinder bind(Finder finder, RecordActivity target, Object source) {
    return new RecordActivityBinding<>(target, finder, source);
  }
}
