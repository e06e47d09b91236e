package com.example.photoblender.model;

/**
 * An image folder (bucket) and the path of its first image.
 */
public class ImageListModel {
    private final String name;
    private final String firstImageContainedPath;

    public ImageListModel(String name, String firstImageContainedPath) {
        this.name = name;
        this.firstImageContainedPath = firstImageContainedPath;
    }

    public String getName() {
        return name;
    }

    public String getFirstImageContainedPath() {
        return firstImageContainedPath;
    }
}
