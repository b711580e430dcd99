package com.dalroro.travelpictorial.activity;

import android.annotation.TargetApi;
import android.os.Build;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.adapter.FilterAdapter;

/**
 * Applies the picked filter to sourceBitmap. Only MODE_FILTER does anything, and the method
 * always returns false.
 */
class FilterSelectListener implements FilterAdapter.FilterItemListener {
    final NewProcessingActivity activity;

    FilterSelectListener(NewProcessingActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public boolean onFilterSelected(FilterType filterId, int index) {
        switch (activity.currentMode){
            case NewProcessingActivity.MODE_FILTER:
                // templateIndex and the filter are set before either processing path runs.
                activity.templateIndex=index;
                activity.filter = FilterFactory.createFilter(filterId);
                activity. filterProcessor.setFilter(activity.filter);
                // Below 25 percent memory free the filter runs through ProcessImageTask. Otherwise
                // it is applied right here and the result set directly.
                if(activity. getAvailableMemoryPercent()<25){
                   activity. new ProcessImageTask(NewProcessingActivity.MODE_FILTER)
                            .execute(activity.sourceBitmap);
                }else{
                    activity.setPhoto(activity.filterProcessor.applyFilter(activity.sourceBitmap));
                }
                break;
        }

        return false;
    }
}
