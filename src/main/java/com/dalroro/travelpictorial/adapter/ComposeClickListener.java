/*
 * Handles a tap on one ComposeAdapter item, keeping the adapter, the item's bind-time position and
 * its TemplateModel. A tap on an unselected item moves the adapter's selectedPosition, redraws the
 * old and new rows, then reports the model to templateActionListener.
 */
package com.dalroro.travelpictorial.adapter;

import android.view.View;

import com.dalroro.travelpictorial.TemplateModel;

class ComposeClickListener implements View.OnClickListener {
    final ComposeAdapter adapter;
    final int position;
    final TemplateModel model;

    ComposeClickListener(ComposeAdapter adapter, int position, TemplateModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Tapping the selected item is ignored, so onTemplateClick fires only when the selection
        // actually moves.
        if (adapter.selectedPosition != position) {
            int lastSelected = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both rows are redrawn so the old one loses its highlight and the new one gains it.
            adapter.notifyItemChanged(lastSelected);
            adapter.notifyItemChanged(position);
            adapter.templateActionListener.onTemplateClick(model, position);
        }
    }
}
