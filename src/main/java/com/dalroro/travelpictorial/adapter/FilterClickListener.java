package com.dalroro.travelpictorial.adapter;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;

    FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedPosition != position) {
            // The highlight moves only when onFilterSelected returns false. A true result leaves
            // the old selection drawn. filterItemListener must be set.
            if (!adapter.filterItemListener.onFilterSelected(adapter.filterTypes[position], position)) {
                int lastSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(lastSelected);
                adapter.notifyItemChanged(position);
            }
        }

    }
}
