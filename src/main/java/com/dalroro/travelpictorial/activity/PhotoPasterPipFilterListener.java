package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.adapter.PipFilterAdapter.OnFilterSelectListener;

class PhotoPasterPipFilterListener implements OnFilterSelectListener {
    final PhotoPasterActivity activity;

    PhotoPasterPipFilterListener(PhotoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFilterSelect(FilterType filterType) {
        // Only mode 4007 reacts, and every path returns false.
        switch (this.activity.currentMode) {
            case 4007:
                this.activity.currentFilter = FilterFactory.createFilter(filterType);
                activity.imageFilter.setFilter(activity.currentFilter);
                // Below level 25 the bitmap goes to BitmapProcessTask with 4006 instead of being
                // filtered here; otherwise the filtered result is set directly on mMaskTRoundView.
                if (activity.getAvailableMemoryPercent() < 25) {
                    activity.new BitmapProcessTask(4006).execute(new Bitmap[]{activity.sourceBitmap});
                    return false;
                }
                activity.mMaskTRoundView.setBackgroundImage(activity.imageFilter.applyFilter(activity.sourceBitmap));
                return false;
            default:
                return false;
        }
    }
}
