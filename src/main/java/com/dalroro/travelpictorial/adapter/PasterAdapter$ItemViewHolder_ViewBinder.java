/*
 * Binds a PasterAdapter.ItemViewHolder by giving target, finder and source to a new
 * PasterViewHolderUnbinder, whose constructor looks up the three views; the returned unbinder
 * clears them later.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasterAdapter$ItemViewHolder_ViewBinder implements ViewBinder<PasterAdapter.ItemViewHolder> {
    @Override
    public Unbinder bind(Finder finder,
                         PasterAdapter.ItemViewHolder target, Object source) {
        return createUnbinder(finder, target, source);
    }

    protected Unbinder createUnbinder(Finder finder, PasterAdapter.ItemViewHolder target, Object source) {
        return new PasterViewHolderUnbinder<>(target, finder, source);

    }
}
