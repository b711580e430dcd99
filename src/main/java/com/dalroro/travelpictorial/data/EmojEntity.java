package com.dalroro.travelpictorial.data;

/**
 * One entry of gif.json: the asset folder of the frames, its position and the seconds per frame.
 */
public class EmojEntity {
    private String filename;
    private int position;
    private double duration;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
