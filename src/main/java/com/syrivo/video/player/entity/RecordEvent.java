/*
 * Carries a recording's file path, name and duration text; the constructor takes name before
 * duration.
 */
package com.syrivo.video.player.entity;

public class RecordEvent {
    public String path;
    public String duration;
    public String name;

    public RecordEvent(String path, String name, String duration) {
        this.path = path;
        this.duration = duration;
        this.name = name;
    }
}
