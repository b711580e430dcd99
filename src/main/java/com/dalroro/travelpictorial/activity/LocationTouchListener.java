/*
 * Makes the editLocation cursor visible when a finger first touches the field.
 */
package com.dalroro.travelpictorial.activity;

import android.view.MotionEvent;
import android.view.View;

class LocationTouchListener implements View.OnTouchListener {

    final EditMainTextActivity activity;

    LocationTouchListener(EditMainTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.editLocation.setCursorVisible(true);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
