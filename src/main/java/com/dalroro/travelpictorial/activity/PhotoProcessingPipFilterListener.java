/*
 * Reacts to a filter chosen from the list in PhotoProcessingActivity, according to the activity's
 * currentMode. In the front mode it replaces the front filter. In the background mode it pairs the
 * chosen filter with an IntensityFilter of 2.0 and applies the pair to the mask bitmap. Either way
 * the filter is first set on the activity's shared filterRenderer. It is then handed to a
 * ProcessBitmapTask when getAvailableMemoryPercent is under 25, or applied at once on the calling
 * thread. The method returns true only when a fixed template refuses a background change.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Bitmap;

import com.dalroro.magicfilter.filter.base.core.CompositeFilter;
import com.dalroro.magicfilter.filter.base.core.IntensityFilter;
import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.adapter.PipFilterAdapter.OnFilterSelectListener;

class PhotoProcessingPipFilterListener implements OnFilterSelectListener {
    final PhotoProcessingActivity activity;

    PhotoProcessingPipFilterListener(PhotoProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFilterSelect(FilterType filterType) {
        CompositeFilter compositeFilter;
        switch (this.activity.currentMode) {
            default:
                // Any mode other than the two filter modes ignores the selection.
                return false;
            case PhotoProcessingActivity.MODE_FRONT_FILTER:
                // This mode swaps the front filter. Below level 25, ProcessBitmapTask filters
                // frontBitmap; otherwise frontBitmap is filtered here and shown.
                this.activity.frontFilter = FilterFactory.createFilter(filterType);
                this.activity.filterRenderer.setFilter(this.activity.frontFilter);
                if (this.activity.getAvailableMemoryPercent() < 25) {
                    this.activity.new ProcessBitmapTask(PhotoProcessingActivity.MODE_FRONT_FILTER).execute(new Bitmap[]{this.activity.frontBitmap});
                    return false;
                }
                this.activity.showFrontImage(this.activity.filterRenderer.applyFilter(this.activity.frontBitmap));
                return false;
            case PhotoProcessingActivity.MODE_BG_FILTER:
                // A fixed template keeps its background. The user gets a toast, and neither
                // maskFilter nor the renderer is changed.
                if (this.activity.currentTemplate.isFixed()) {
                    this.activity.showToast(this.activity.getString(R.string.not_support_chenge_bg));
                    // This is the only path that returns true; every other outcome returns false.
                    return true;
                }
                compositeFilter = new CompositeFilter();
                // maskFilter keeps only the chosen filter, while the renderer receives the
                // composite that also contains the intensity step.
                this.activity.maskFilter = FilterFactory.createFilter(filterType);
                compositeFilter.addFilter(this.activity.maskFilter);
                compositeFilter.addFilter(new IntensityFilter(2.0F));
                this.activity.filterRenderer.setFilter(compositeFilter);
                // The same threshold as the front mode applies. For example, a reading of 24 sends
                // maskBitmap to the task, while 25 filters it inline.
                if (this.activity.getAvailableMemoryPercent() < 25) {
                    this.activity.new ProcessBitmapTask(PhotoProcessingActivity.MODE_BG_FILTER).execute(new Bitmap[]{this.activity.maskBitmap});
                    return false;
                }
                // screenSize.x is passed for both size arguments of setBaseBitmap.
                this.activity.mMaskTRoundView.setBaseBitmap(this.activity.filterRenderer.applyFilter(this.activity.maskBitmap), this.activity.screenSize.x, this.activity.screenSize.x);
                return false;
        }
    }
}
