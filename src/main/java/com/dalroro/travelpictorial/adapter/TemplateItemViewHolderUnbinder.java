/*
 * At construction this looks up the template image, selection background and spacer views in
 * source and stores them in the holder, and a required view that is missing makes the lookup fail.
 * unbind nulls those fields and drops the holder, so a second unbind throws IllegalStateException.
 */
package com.dalroro.travelpictorial.adapter;

import android.widget.ImageView;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class TemplateItemViewHolderUnbinder<T extends TemplateAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    public TemplateItemViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTemplateImageView = finder.findRequiredViewAsType(source, R.id.image_template, "field 'mTemplateImageView'", ImageView.class);
        target.selectedView = finder.findRequiredView(source, R.id.view_bg, "field 'selectedView'");
        target.space = finder.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTemplateImageView = null;
        target.selectedView = null;
        target.space = null;

        this.target = null;
    }
}
