/*
 * Turns off edit mode on the sticker layout whenever the view it is attached to is clicked.
 */
package com.dalroro.travelpictorial;

import android.view.View;

class StickerLayoutClickListener implements View.OnClickListener {
    StickerLayoutClickListener(StickerLayout stickerLayout) {
        this.layout = stickerLayout;
    }

    final StickerLayout layout;

    @Override
    public void onClick(View view) {
        layout.setEditMode(false);
    }
}
