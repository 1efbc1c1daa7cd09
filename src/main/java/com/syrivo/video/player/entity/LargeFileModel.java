package com.syrivo.video.player.entity;

/**
 * A row of LargeFileAdapter. size is already formatted for display, e.g. "1.2 GB".
 */
public class LargeFileModel {
    private final String name;
    private final String path;
    private final String size;

    public LargeFileModel(String name, String path, String size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }
}
