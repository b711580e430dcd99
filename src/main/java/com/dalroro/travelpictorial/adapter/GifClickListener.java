/*
 * On tap, moves GifAdapter's highlight to this position, even when already selected, then passes
 * the emoji at that index to selectListener, which must be set.
 */
package com.dalroro.travelpictorial.adapter;

import android.view.View;

class GifClickListener implements View.OnClickListener {
    final GifAdapter adapter;
    final int position;

    GifClickListener(GifAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
        adapter.selectListener.onSelect(adapter.emojis.get(position), position);
    }
}
