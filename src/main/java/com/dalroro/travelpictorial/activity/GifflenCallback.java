/*
 * Receives the GIF encoder's callbacks. Progress is forwarded to the activity, and completion
 * tears down the recording state and opens the share screen with the output path.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;

import com.lchad.gifflen.Gifflen;
import com.dalroro.travelpictorial.helper.FileHelper;

class GifflenCallback implements Gifflen.OnEncodeFinishListener {
    final TakeVideoActivity activity;
    GifflenCallback(TakeVideoActivity target) {
        activity = target;
    }
    @Override
    public void onEncodeFinish(String path) {
        activity.isRecording = false;
        activity.progressDialog.dismiss();
        activity.metadataRetriever.release();
        FileHelper.deleteFile(activity.recordingFile.getAbsolutePath());
        Intent intent = new Intent(activity, ShareGifActivity.class);
        intent.putExtra("gifpath", path);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onEncodeProgress(int progress) {
        activity.showGifProgress(progress);
    }
}
