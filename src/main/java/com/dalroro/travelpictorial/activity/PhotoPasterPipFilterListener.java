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
        // Only MODE_FILTER reacts, and every path returns false.
        switch (this.activity.currentMode) {
            case PhotoPasterActivity.MODE_FILTER:
                this.activity.currentFilter = FilterFactory.createFilter(filterType);
                activity.filterRenderer.setFilter(activity.currentFilter);
                // Below level 25 the bitmap goes to BitmapProcessTask with MODE_SHOW_RESULT rather
                // than being filtered here; otherwise the filtered result is set directly on
                // mStickerLayout.
                if (activity.getAvailableMemoryPercent() < 25) {
                    activity.new BitmapProcessTask(PhotoPasterActivity.MODE_SHOW_RESULT).execute(new Bitmap[]{activity.sourceBitmap});
                    return false;
                }
                activity.mStickerLayout.setBackgroundImage(activity.filterRenderer.applyFilter(activity.sourceBitmap));
                return false;
            default:
                return false;
        }
    }
}
