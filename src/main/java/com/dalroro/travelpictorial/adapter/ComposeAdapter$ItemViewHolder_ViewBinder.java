/*
 * Supplies a ButterKnife ViewBinder for ComposeAdapter.ItemViewHolder: bind passes the holder,
 * finder and source to a ComposeViewHolderUnbinder and returns it as the Unbinder.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComposeAdapter$ItemViewHolder_ViewBinder implements ViewBinder<com.dalroro.travelpictorial.adapter.ComposeAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.dalroro.travelpictorial.adapter.ComposeAdapter.ItemViewHolder target, Object source) {
    return new com.dalroro.travelpictorial.adapter.ComposeViewHolderUnbinder<>(target, finder, source);
  }
}
