/*
 * Binds a GifAdapter.ItemViewHolder by passing target, finder and source to a new
 * GifViewHolderUnbinder, whose constructor looks up the views; that unbinder is returned to clear
 * them later.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GifAdapter$ItemViewHolder_ViewBinder implements ViewBinder<GifAdapter.ItemViewHolder> {
    @Override
    public Unbinder bind(Finder finder,
                         GifAdapter.ItemViewHolder target, Object source) {
        return createUnbinder(finder, target, source);
    }

    protected Unbinder createUnbinder(Finder finder, GifAdapter.ItemViewHolder target, Object source) {
        return new GifViewHolderUnbinder<>(target, finder, source);

    }
}
