package com.dalroro.travelpictorial.data;

/**
 * One day's calendar entry as the server sends it; color is "#rrggbb", bg an image URL.
 */
public class HomeCalender {
    private String title;
    private String destination;
    private String color;
    private String bg;

    public String getTitle() {
        return title;
    }

    public String getDestination() {
        return destination;
    }

    public String getColor() {
        return color;
    }

    public String getBg() {
        return bg;
    }
}
