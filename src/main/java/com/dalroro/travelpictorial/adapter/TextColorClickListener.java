/*
 * On every click, repeated taps included, this forwards its fixed row position to the adapter's
 * color listener. No selection state changes here.
 */
package com.dalroro.travelpictorial.adapter;

import android.view.View;

class TextColorClickListener implements View.OnClickListener {
    final TextColorAdapter adapter;
    final int position;

    TextColorClickListener(TextColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.selectListener.onColorSelect(position);
    }
}
