/*
 * Maps device orientation readings to one of three view angles for RecordActivity while no
 * recording runs. Readings of 0 to 30 or 330 and above select 0, readings of 31 to 94 select 270,
 * and readings of 230 to 310 select 90. Any other reading leaves the state unchanged. On a change
 * it calls rotateViews from the old angle to the new one, then stores the new angle and the
 * matching videoRotation, which is 90, 180 or 0 respectively.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Context;
import android.view.OrientationEventListener;

class RecordOrientationListener extends OrientationEventListener {
    final RecordActivity activity;

    RecordOrientationListener(RecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // While recording, readings are ignored, so the views and videoRotation keep the values
        // they had before it began.
        if (this.activity.isRecording) {
            return;
        }
        // For example, 10 or 345 selects 0. The currentOrientation check makes repeated readings
        // in the same band do nothing.
        if (((orientation >= 0)
                && (orientation <= 30)) || (orientation >= 330)) {
            if (this.activity.currentOrientation != 0) {
                activity.rotateViews(this.activity.currentOrientation, 0);
                this.activity.videoRotation = 90;
                this.activity.currentOrientation = 0;
                return;
            }
        } else {
            if ((orientation < 230)
                    || (orientation > 310)) {
                // Only readings of 31 to 94 get past this check. For example, -1 (the
                // unknown-orientation reading) or 150 returns here with no change.
                if ((orientation <= 30)
                        || (orientation >= 95)) {
                    return;
                }
                if (this.activity.currentOrientation != 270) {
                    this.activity.rotateViews(this.activity.currentOrientation, 270);
                    this.activity.videoRotation = 180;
                    this.activity.currentOrientation = 270;
                    return;
                }
            } else if (this.activity.currentOrientation != 90) {
                // For example, a reading of 270 lands here, setting the view angle to 90 and
                // videoRotation to 0.
                this.activity.rotateViews(this.activity.currentOrientation, 90);
                this.activity.videoRotation = 0;
                this.activity.currentOrientation = 90;
                return;
            }
        }
    }
}
