// Replacement for the card-slide library's adapter (com.stone.card.library.CardAdapter):
// supplies the card layout, count, binding, items and each card's draggable area to CardSlidePanel.
package com.stone.card.library;

import android.graphics.Rect;
import android.view.View;

public abstract class CardAdapter {
    CardSlidePanel panel;

    /** Layout id of one card. */
    public abstract int getLayoutId();

    /** Number of cards. */
    public abstract int getCount();

    /** Binds the card at index to view. */
    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    /** Area of view, in panel coordinates, where a drag may start. */
    public abstract Rect obtainDraggableArea(View view);

    /** Data changed: the panel rebuilds its cards from index 0. */
    public final void notifyDataSetChanged() {
        panel.rebuild();
    }
}
