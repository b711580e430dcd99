/*
 * Applies a filter picked from the camera filter bar. It updates the live renderer and also sets
 * the matching preview filter obtained from FilterHelper.
 */
package com.dalroro.travelpictorial.activity;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.magicfilter.filter.helper.FilterType;
import com.dalroro.travelpictorial.adapter.FilterAdapter;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.helper.FilterHelper;

class CameraFilterSelectListener implements FilterAdapter.FilterItemListener {
  final CameraActivity activity;

  CameraFilterSelectListener(CameraActivity activity) {
    this.activity = activity;
  }

  /**
   * Store the position before anything else, because PhotoSaveTask later passes filterPosition on
   * to NewProcessingActivity.
   */
  @Override public boolean onFilterSelected(FilterType type, int position) {
    EventTracker.trackEvent(activity.getApplicationContext(), "CFilter_templete");
    activity.filterPosition = position;
    // A new filter object is built on every selection, even when the same type is picked again.
    activity.filterRenderer.setFilter(FilterFactory.createFilter(type));

    activity.setPreviewFilter(FilterHelper.getFilter(type));
    return false;
  }
}
