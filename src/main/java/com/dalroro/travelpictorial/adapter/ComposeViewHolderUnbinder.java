/*
 * Fills the three view fields of a ComposeAdapter.ItemViewHolder by looking each up by id through
 * a ButterKnife Finder, and empties them again on unbind.
 */
package com.dalroro.travelpictorial.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class ComposeViewHolderUnbinder<T extends ComposeAdapter.ItemViewHolder> implements
        Unbinder {
    protected T target;

    public ComposeViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // The quoted field names appear in the error ButterKnife raises when a required view is
        // missing from the layout.
        target.mTemplateImageView = finder.findRequiredViewAsType(source, R.id.image_template, "field 'mTemplateImageView'", ImageView.class);
        target.selectedView = finder.findRequiredView(source, R.id.view_bg, "field 'selectedView'");
        target.mTxtName = finder.findRequiredViewAsType(source, R.id.compose_name_txt, "field 'mTxtName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mTemplateImageView = null;
        target.selectedView = null;
        target.mTxtName = null;
        this.target = null;
    }
}
