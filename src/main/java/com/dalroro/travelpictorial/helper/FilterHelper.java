package com.dalroro.travelpictorial.helper;

import com.dalroro.magicfilter.filter.base.core.BaseFilter;
import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.R;

/**
 * Thumbnail, name and filter of a filter type for the filter lists.
 */
public class FilterHelper {

    public static int getFilterThumb(FilterType type) {
        return R.drawable.filter_thumb;
    }

    // NONE and BNONE are the original picture; other names come from the type, e.g. "Amaro".
    public static String getFilterName(FilterType type) {
        if (type == FilterType.NONE || type == FilterType.BNONE) {
            return "原图";
        }
        return type.name().charAt(0) + type.name().substring(1).toLowerCase();
    }

    public static BaseFilter getFilter(FilterType type) {
        return FilterFactory.createFilter(type);
    }
}
