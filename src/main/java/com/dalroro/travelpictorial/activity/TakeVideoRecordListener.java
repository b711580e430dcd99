package com.dalroro.travelpictorial.activity;

import android.view.View;
import android.widget.Toast;

import com.dalroro.travelpictorial.widget.CircleButtonView;

class TakeVideoRecordListener implements CircleButtonView.LongClickListener {
    final TakeVideoActivity activity;
    TakeVideoRecordListener(TakeVideoActivity target) {
        activity = target;
    }
    /**
     * Hides the tip layout before recording starts.
     */
    @Override
    public void onLongPress() {
        activity.rlTip.setVisibility(View.GONE);
        activity.startRecording();
    }

    /**
     * Reached when a press ends too early, and actionType is not read. The recorder is reset before
     * release, and it is nulled so the check guards repeat calls.
     */
    @Override
    public void onLongPressEnd(int actionType) {
        activity.releaseCamera();
        if (activity.mediaRecorder != null) {
            activity.mediaRecorder.reset();
            activity.mediaRecorder.release();
            activity.mediaRecorder = null;
        }
        // Reopens the same camera id that was in use.
        activity.openCamera(activity.currentCameraId, false);

        Toast.makeText(activity.getApplicationContext(), "录制时间太短", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRelease() {
        activity.stopRecording();
    }
}
