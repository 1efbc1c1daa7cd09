/*
 * Immutable holder for one string, given at construction and returned unchanged by getInfo.
 */
package com.syrivo.video.player.entity.event;

public class ReceiveFileEvent {

    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
