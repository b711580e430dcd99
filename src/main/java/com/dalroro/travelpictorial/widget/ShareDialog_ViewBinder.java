/*
 * Binder for ShareDialog: bind creates a ShareDialog_ViewBinding for the target, finder and source
 * and returns it as the Unbinder.
 */
package com.dalroro.travelpictorial.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog_ViewBinder implements ViewBinder<ShareDialog> {
  @Override
  public Unbinder bind(Finder finder, ShareDialog target, Object source) {
    return new ShareDialog_ViewBinding<>(target, finder, source);
  }
}
