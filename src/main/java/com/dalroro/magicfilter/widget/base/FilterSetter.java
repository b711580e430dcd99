/*
 * Runs on the GL thread through queueEvent and swaps the view's filter: the old one is released, a
 * new one is built for the type, initialised and its program bound, then sizes are pushed to it.
 */
package com.dalroro.magicfilter.widget.base;

import android.opengl.GLES20;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;

class FilterSetter implements Runnable {
	final MagicBaseView view;
	final FilterType filterType;

	FilterSetter(MagicBaseView view, FilterType filterType) {
		this.view = view;
		this.filterType = filterType;
	}

	@Override
	public void run() {
		if (view.filter != null) {
			view.filter.release();
		}
		// Cleared first so that if createFilter throws, the field holds null and not the released
		// filter.
		view.filter = null;
		view.filter = FilterFactory.createFilter(filterType);
		if (view.filter != null) {
            view.filter.init();
            GLES20.glUseProgram(view.filter.getProgram());
        }
		view.updateFilterSizes();
	}
}
