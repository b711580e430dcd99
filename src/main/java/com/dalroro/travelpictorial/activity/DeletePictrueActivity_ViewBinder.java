/*
 * Binds views into a DeletePictrueActivity: bind forwards to createUnbinder, which builds a
 * DeletePictrueActivityBinder over the target, finder and source and returns it as the Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeletePictrueActivity_ViewBinder
    implements ViewBinder<DeletePictrueActivity> {
  @Override
  public Unbinder bind(Finder finder, DeletePictrueActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, DeletePictrueActivity target,
      Object source) {
    @SuppressWarnings("unchecked")
    DeletePictrueActivityBinder unbinder = new DeletePictrueActivityBinder<>(target, finder, source);
    return unbinder;
  }
}
