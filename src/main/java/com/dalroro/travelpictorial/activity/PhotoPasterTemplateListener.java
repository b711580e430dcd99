/*
 * Handles a template choice from the paster adapter. It logs an event named from the model, has
 * the activity apply the template, and then posts a scroll of the list to the chosen position. For
 * example, a model named X logs Paster_templeteX.
 */
package com.dalroro.travelpictorial.activity;

import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.PasterAdapter.OnPasterSelectListener;
import com.dalroro.travelpictorial.helper.EventTracker;

class PhotoPasterTemplateListener implements OnPasterSelectListener {
    final PhotoPasterActivity activity;

    PhotoPasterTemplateListener(PhotoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(TemplateModel model, int position) {
        EventTracker.trackEvent(activity.getApplicationContext(), "Paster_templete" + model.getName());
        this.activity.applyTemplate(model);
        // View.post queues the scroll on the list's message queue, so it runs after this callback
        // and applyTemplate have returned.
        this.activity.mFilterListView.post(new PhotoPasterScrollRunnable(this, position));
    }
}
