/*
 * Binds a TemplateAdapter.ItemViewHolder by routing bind through createUnbinder, which builds a
 * TemplateItemViewHolderUnbinder from the target, finder and source and returns it as the
 * Unbinder; a subclass can override createUnbinder.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TemplateAdapter$ItemViewHolder_ViewBinder implements ViewBinder<TemplateAdapter.ItemViewHolder> {
    @Override
    public Unbinder bind(Finder finder,
                         TemplateAdapter.ItemViewHolder target, Object source) {
      return createUnbinder(finder, target, source);
    }

    protected Unbinder createUnbinder(Finder finder, TemplateAdapter.ItemViewHolder target, Object source) {
      return new TemplateItemViewHolderUnbinder<>(target, finder, source);

    }
}
