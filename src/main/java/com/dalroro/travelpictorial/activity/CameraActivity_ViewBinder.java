/*
 * Plugs CameraActivity into ButterKnife's binding lookup. bind forwards to createUnbinder, which
 * builds a CameraActivityBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.dalroro.travelpictorial.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class CameraActivity_ViewBinder implements ViewBinder<CameraActivity> {
    @Override public Unbinder bind(Finder finder, CameraActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, CameraActivity target, Object source) {
        return new CameraActivityBinding<>(target, finder, source);
    }
}
