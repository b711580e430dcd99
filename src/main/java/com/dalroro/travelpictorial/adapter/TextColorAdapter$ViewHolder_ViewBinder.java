/*
 * Binds a TextColorAdapter.ViewHolder by routing bind through createUnbinder, which builds a
 * TextColorViewHolderUnbinder from the target, finder and source and returns it as the Unbinder.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextColorAdapter$ViewHolder_ViewBinder implements ViewBinder<TextColorAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
                       TextColorAdapter. ViewHolder target, Object source) {
    return createUnbinder(finder,target,source);
  }

  protected Unbinder createUnbinder(Finder finder, TextColorAdapter.ViewHolder target, Object source) {
    return  new TextColorViewHolderUnbinder<TextColorAdapter.ViewHolder>(target,finder,source);

  }
}
