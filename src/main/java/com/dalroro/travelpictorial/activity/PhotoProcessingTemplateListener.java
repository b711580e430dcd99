/*
 * Handles a template choice from the template adapter. It logs an event named from the model, has
 * the activity apply the template, and then posts a scroll of the list to the chosen position. For
 * example, a model named X logs Pip_templeteX.
 */
package com.dalroro.travelpictorial.activity;

import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.TemplateAdapter.OnTemplateSelectListener;
import com.dalroro.travelpictorial.helper.EventTracker;

class PhotoProcessingTemplateListener implements OnTemplateSelectListener {
    final PhotoProcessingActivity activity;

    PhotoProcessingTemplateListener(PhotoProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(TemplateModel model, int position) {
        EventTracker.trackEvent(activity.getApplicationContext(), "Pip_templete" + model.getName());
        activity.applyTemplate(model);
        // View.post queues the scroll on the list's message queue, so it runs after this callback
        // and applyTemplate have returned.
        activity.mFilterListView.post(new PhotoProcessingScrollRunnable(this, position));
    }
}
