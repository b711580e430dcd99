package com.dalroro.travelpictorial.activity;

import android.widget.Toast;

import com.lchad.gifflen.Gifflen;

/**
 * Gifflen callback. The int overload is left empty, and the String overload shows a long toast
 * with the saved path.
 */
class GifSaveListener implements Gifflen.b_2 {
    final GifActivity activity;

    GifSaveListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int percent) {

    }

    @Override
    public void a(String savePath) {
        Toast.makeText(activity,"已保存gif到"+savePath,Toast.LENGTH_LONG).show();
    }
}
