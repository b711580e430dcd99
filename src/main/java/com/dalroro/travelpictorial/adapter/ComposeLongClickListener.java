package com.dalroro.travelpictorial.adapter;

import android.view.View;

import com.dalroro.travelpictorial.TemplateModel;

class ComposeLongClickListener implements View.OnLongClickListener {
    final ComposeAdapter adapter;
    final int position;
    final TemplateModel model;

    ComposeLongClickListener(ComposeAdapter adapter, int position, TemplateModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    /**
     * Unlike a tap, this re-selects even an already selected item, then reports the long press.
     * templateActionListener must be set.
     */
    @Override
    public boolean onLongClick(View v) {
        int lastSelected = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(lastSelected);
        adapter.notifyItemChanged(position);
        adapter.templateActionListener.onTemplateLongClick(model, position);
        // Returning false leaves the event unconsumed, so a click listener on the same view may
        // also run when the finger lifts.
        return false;
    }
}
