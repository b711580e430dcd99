/*
 * When a template is selected, posts a ScrollToPositionTask to mFilterListView so the list scrolls
 * to that position on the UI thread. The template itself is not used.
 */
package com.dalroro.travelpictorial.activity;

import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.TemplateAdapter;

class TemplateScrollListener implements TemplateAdapter.OnTemplateSelectListener {
    final NewProcessingActivity activity;

    TemplateScrollListener(NewProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(TemplateModel template, int position) {
        activity. mFilterListView.post(new ScrollToPositionTask(this,position));
    }
}
