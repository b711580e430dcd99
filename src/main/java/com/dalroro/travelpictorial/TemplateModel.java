package com.dalroro.travelpictorial;

import org.parceler.Parcel;

/**
 * One asset template, read from its folder's JSON. x, y, width and height are fractions of the
 * square's side; dir is the asset folder.
 */
@Parcel
public class TemplateModel {
    String name;
    String dir;
    float x;
    float y;
    float width;
    float height;
    boolean fixed;
    String content;

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isFixed() {
        return fixed;
    }

    public String getContent() {
        return content;
    }
}
