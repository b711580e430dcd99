/*
 * Callback contract for removing a sticker and for reacting when a sticker is selected.
 */
package com.dalroro.travelpictorial;

public interface StickerActionListener {
    void onRemoveSticker();
    void onStickerSelected(StickerView stickerView);
}
