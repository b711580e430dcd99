package com.dalroro.travelpictorial.data;

import java.util.List;

/**
 * One image folder of the picker. Entry 0 of imagePaths is the camera tile's placeholder, the
 * photos start at 1.
 */
public class ImageFolderBean {
    private String folderName;
    private List<String> imagePaths;
    private boolean selected;

    public ImageFolderBean(String folderName, List<String> imagePaths) {
        this.folderName = folderName;
        this.imagePaths = imagePaths;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public int getImageCounts() {
        return imagePaths.size() - 1;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
