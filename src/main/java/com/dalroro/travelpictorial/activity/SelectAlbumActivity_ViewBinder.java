/*
 * Butter Knife glue for SelectAlbumActivity: bind casts the untyped target and forwards to
 * createUnbinder, which returns a new SelectAlbumActivityBinding built from the target, finder and
 * source as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnusedParameters"})
public final class SelectAlbumActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (SelectAlbumActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final SelectAlbumActivity target,
      Object source) {
    return new SelectAlbumActivityBinding<SelectAlbumActivity>(target, finder, source);
  }
}
