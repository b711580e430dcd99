/*
 * Each listener is bound to one template row and its model. Clicking a row that is not selected
 * moves the adapter's selection and redraws both rows. Only then is the listener told, and it
 * cannot refuse. Clicking the selected row does nothing.
 */
package com.dalroro.travelpictorial.adapter;

import android.view.View;

import com.dalroro.travelpictorial.TemplateModel;

class TemplateClickListener implements View.OnClickListener {
    final TemplateAdapter adapter;
    final int position;
    final TemplateModel model;

    TemplateClickListener(TemplateAdapter adapter, int position, TemplateModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if(adapter.selectedPosition != position) {
            int oldSelected = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(oldSelected);
            adapter.notifyItemChanged(position);
            adapter.selectListener.onSelect(model, position);
        }
    }
}
