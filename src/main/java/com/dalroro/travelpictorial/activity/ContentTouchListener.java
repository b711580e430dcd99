/*
 * Makes the editContent cursor visible when a finger first touches the field.
 */
package com.dalroro.travelpictorial.activity;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {

    final EditMainTextActivity activity;

    ContentTouchListener(EditMainTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.editContent.setCursorVisible(true);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
