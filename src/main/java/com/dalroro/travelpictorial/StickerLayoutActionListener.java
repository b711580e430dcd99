/*
 * Reacts to sticker actions on a layout: removal deletes the child at index 1, and selection
 * switches the chosen sticker into edit mode.
 */
package com.dalroro.travelpictorial;

class StickerLayoutActionListener implements StickerActionListener {
    StickerLayoutActionListener(StickerLayout stickerLayout) {
        this.layout = stickerLayout;
    }

    final StickerLayout layout;

    @Override
    public void onRemoveSticker() {
        layout.removeViewAt(1);
    }

    @Override
    public void onStickerSelected(StickerView stickerView) {
        stickerView.setEdit(true);
    }
}
