/*
 * Each listener is bound to one filter row. Clicking a row other than the selected one offers that
 * row's filter to the adapter's listener. Unless the listener refuses, the selection moves and
 * both the old and new rows are redrawn.
 */
package com.dalroro.travelpictorial.adapter;

import android.view.View;

class PipFilterClickListener implements View.OnClickListener {
    final PipFilterAdapter adapter;
    final int position;

    PipFilterClickListener(PipFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.selectedPosition != position) {
            // the listener may veto the selection by returning true
            if(!adapter.selectListener.onFilterSelect(adapter.filters[position])){
                int oldSelected = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(oldSelected);
                adapter.notifyItemChanged(position);
            }
        }
    }
}
