package com.dalroro.travelpictorial.activity;

import android.widget.Toast;

import com.lchad.gifflen.Gifflen;

/**
 * Gifflen callback. The progress callback is left empty, and the finish callback shows a long toast
 * with the saved path.
 */
class GifSaveListener implements Gifflen.OnEncodeFinishListener {
    final GifActivity activity;

    GifSaveListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEncodeProgress(int frame) {

    }

    @Override
    public void onEncodeFinish(String savePath) {
        Toast.makeText(activity,"已保存gif到"+savePath,Toast.LENGTH_LONG).show();
    }
}
