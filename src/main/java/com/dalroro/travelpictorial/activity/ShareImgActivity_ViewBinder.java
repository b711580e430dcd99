/*
 * Butter Knife glue for ShareImgActivity: bind casts the untyped target and forwards to
 * createUnbinder, which returns a new ShareImgActivityBinding built from the target, finder and
 * source as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnusedParameters"})
public final class ShareImgActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (ShareImgActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final ShareImgActivity target,
      Object source) {
    return new ShareImgActivityBinding<ShareImgActivity>(target, finder, source);
  }
}
