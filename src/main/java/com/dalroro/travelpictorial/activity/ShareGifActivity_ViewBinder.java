/*
 * Butter Knife glue for ShareGifActivity: bind casts the untyped target and forwards to
 * createUnbinder, which returns a new ShareGifActivityBinding built from the target, finder and
 * source as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnusedParameters"})
public final class ShareGifActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (ShareGifActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final ShareGifActivity target,
      Object source) {
    return new ShareGifActivityBinding<ShareGifActivity>(target, finder, source);
  }
}
