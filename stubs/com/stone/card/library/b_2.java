// Replacement for the card-slide library's adapter (com.stone.card.library, obfuscated name b_2 kept):
// supplies the card layout, count, binding, items and each card's draggable area to CardSlidePanel.
package com.stone.card.library;

import android.graphics.Rect;
import android.view.View;

public abstract class b_2 {
    CardSlidePanel panel;

    /** Layout id of one card. */
    public abstract int a();

    /** Number of cards. */
    public abstract int b();

    /** Binds the card at position to view. */
    public abstract void a(View view, int position);

    public abstract Object a(int index);

    /** Area of view, in panel coordinates, where a drag may start. */
    public abstract Rect a(View view);

    /** Data changed: the panel rebuilds its cards from index 0. */
    public final void c() {
        panel.rebuild();
    }
}
