package com.dalroro.travelpictorial.activity;

import android.widget.Chronometer;

class RecordChronometerTickListener implements Chronometer.OnChronometerTickListener {
    final RecordActivity activity;

    RecordChronometerTickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Ends a running recording when the timer text reaches the limit
        if (chronometer.getText().equals("01:01")) {
            // Only a tick whose text is exactly 01:01 counts; if nothing is recording by then,
            // nothing happens.
            if (this.activity.isRecording) {
                this.activity.stopRecording();
            }
            return;
        }
    }
}
