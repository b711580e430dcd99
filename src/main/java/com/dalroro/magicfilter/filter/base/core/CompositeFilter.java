package com.dalroro.magicfilter.filter.base.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another, in the order added, in a single pass.
 */
public class CompositeFilter extends BaseFilter {
    private final List<BaseFilter> filters = new ArrayList<>();

    public CompositeFilter() {
        super("");
    }

    // A null filter (no filter) adds nothing.
    public void addFilter(BaseFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    String getBody() {
        StringBuilder body = new StringBuilder();
        for (BaseFilter filter : filters) {
            body.append(filter.getBody());
        }
        return body.toString();
    }
}
