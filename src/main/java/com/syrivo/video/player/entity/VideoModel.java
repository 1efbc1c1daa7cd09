package com.syrivo.video.player.entity;

/**
 * A video row of VideoAdapter: thumbnail url, title and view count.
 */
public class VideoModel {
    public String img;
    public String title;
    public String time;

    public VideoModel(String img, String title, String time) {
        this.img = img;
        this.title = title;
        this.time = time;
    }
}
