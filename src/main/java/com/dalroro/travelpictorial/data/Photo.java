package com.dalroro.travelpictorial.data;

/**
 * One image row of the media store; date is "yyyy-MM-dd". check marks it as picked.
 */
public class Photo {
    private String path;
    private String date;
    private long id;
    private String bucket;
    private String displayName;
    private boolean check;

    public Photo(String path, String date, long id, String bucket, String displayName, boolean check) {
        this.path = path;
        this.date = date;
        this.id = id;
        this.bucket = bucket;
        this.displayName = displayName;
        this.check = check;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
