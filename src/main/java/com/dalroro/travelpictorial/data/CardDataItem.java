package com.dalroro.travelpictorial.data;

/**
 * One card of the clean screen: the image file, its display name and its date taken (ms as text).
 */
public class CardDataItem {
    public String imagePath;
    public String displayName;
    public String time;
}
