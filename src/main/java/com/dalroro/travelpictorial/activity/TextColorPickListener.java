/*
 * Applies the color chosen in TextColorAdapter to all four text views of the editor; position
 * indexes activity.colors, and each entry is read with Color.parseColor.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.Color;

import com.dalroro.travelpictorial.adapter.TextColorAdapter;

class TextColorPickListener implements TextColorAdapter.OnColorSelectListener {

    final EditMainTextActivity activity;

    TextColorPickListener(EditMainTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelect(int position) {
        // A position outside colors, or a string that parseColor cannot read, throws here.
        activity.editContent.setTextColor(Color.parseColor(activity.colors[position]));
        activity.editLocation.setTextColor(Color.parseColor(activity.colors[position]));
        activity.tvDays.setTextColor(Color.parseColor(activity.colors[position]));
        activity.tvMonthWeek.setTextColor(Color.parseColor(activity.colors[position]));
    }
}
