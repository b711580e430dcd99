package com.dalroro.travelpictorial.data;

/**
 * One swipe in the undo history: the card, type 0 delete or 1 love, and the card's index.
 */
public class ManageLater {
    public CardDataItem cardDataItem;
    public int type;
    public int index;
}
