package com.dalroro.magicfilter.widget.base;

import android.opengl.GLES20;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;

class FilterSetter implements Runnable {
	final MagicBaseView view;
	final FilterType filter;

	FilterSetter(MagicBaseView view, FilterType filterType) {
		this.view = view;
		this.filter = filterType;
	}

	@Override
	public void run() {
		// The old filter is released on the GL thread before its replacement is built.
		if (view.renderer != null) {
			view.renderer.release();
		}
		view.renderer = null;
		view.renderer = FilterFactory.createFilter(filter);
		// A type the factory returns null for leaves the view with no filter.
		if (view.renderer != null) {
            view.renderer.init();
            GLES20.glUseProgram(view.renderer.getProgram());
        }
		view.updateRenderer();
	}
}
