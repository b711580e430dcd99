/*
 * Hooks EditMainTextActivity into ButterKnife's binder lookup by giving each bind call's target,
 * finder and source to a new EditMainTextActivityBinder, which is returned as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditMainTextActivity_ViewBinder implements ViewBinder<EditMainTextActivity> {
  @Override
  public Unbinder bind(Finder finder, EditMainTextActivity target, Object source) {
    return new EditMainTextActivityBinder<>(target, finder, source);
  }
}
