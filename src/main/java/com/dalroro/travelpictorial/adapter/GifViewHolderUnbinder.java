/*
 * Fills the image and highlight views of a GifAdapter.ItemViewHolder through a ButterKnife Finder
 * when constructed, and sets both fields and its own target to null on unbind.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.joooonho.SelectableRoundedImageView;
import com.dalroro.travelpictorial.R;

public class GifViewHolderUnbinder<T extends GifAdapter.ItemViewHolder> implements
        Unbinder {
    protected T target;

    public GifViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mTemplateImageView = finder.findRequiredViewAsType(source, R.id.image_template, "field 'mTemplateImageView'", SelectableRoundedImageView.class);
        target.selectedView = finder.findRequiredView(source, R.id.view_bg, "field 'selectedView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is cleared last, calling unbind twice throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mTemplateImageView = null;
        target.selectedView = null;

        this.target = null;
    }
}
