/*
 * At construction this binds the holder's view field to the R.id.view child of source, failing if
 * that child is missing. unbind clears the field, and calling unbind twice throws
 * IllegalStateException.
 */
package com.dalroro.travelpictorial.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dalroro.travelpictorial.R;

public class TextColorViewHolderUnbinder<T extends TextColorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public TextColorViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.view = null;

        this.target = null;
    }
}
