package com.dalroro.magicfilter.filter.effect;

import com.dalroro.magicfilter.filter.base.core.BaseFilter;

/**
 * The default look: a little more colour, contrast and light, slightly warm.
 */
public class DefaultCameraFilter extends BaseFilter {

    public DefaultCameraFilter() {
        super(1.05f, 1.05f, 0.03f, 1.02f, 1f, 0.98f);
    }
}
