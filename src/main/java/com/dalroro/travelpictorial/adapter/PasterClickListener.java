/*
 * On tap of an unselected PasterAdapter item, records it as the selection, redraws the old and new
 * rows, and passes the bind-time model and position to selectListener; tapping the current
 * selection does nothing.
 */
package com.dalroro.travelpictorial.adapter;

import android.view.View;

import com.dalroro.travelpictorial.TemplateModel;

class PasterClickListener implements View.OnClickListener {
    final PasterAdapter adapter;
    final int position;
    final TemplateModel model;

    PasterClickListener(PasterAdapter adapter, int position, TemplateModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPosition != position) {
            int lastSelected = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(lastSelected);
            adapter.notifyItemChanged(position);
            adapter.selectListener.onSelect(model, position);
        }
    }
}
