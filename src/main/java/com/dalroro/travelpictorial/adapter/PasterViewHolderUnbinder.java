/*
 * Fills the image, highlight and spacer fields of a PasterAdapter.ItemViewHolder through a
 * ButterKnife Finder when constructed, and sets them to null on unbind.
 */
package com.dalroro.travelpictorial.adapter;

import android.widget.ImageView;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class PasterViewHolderUnbinder<T extends PasterAdapter.ItemViewHolder> implements
        Unbinder {
    protected T target;

    public PasterViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required, so a layout lacking any of these ids fails at bind time rather
        // than with a later null.
        target.mTemplateImageView = finder.findRequiredViewAsType(source, R.id.image_template, "field 'mTemplateImageView'", ImageView.class);
        target.selectedView = finder.findRequiredView(source, R.id.view_bg, "field 'selectedView'");
        target.space = finder.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared last, so a second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mTemplateImageView = null;
        target.selectedView = null;
        target.space = null;
        this.target = null;
    }
}
