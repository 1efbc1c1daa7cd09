/*
 * An empty object with no fields or state, so a receiver can tell it apart only by its type.
 */
package com.syrivo.video.player.entity.event;

public class LoadSimilarPhotosEvent {

    public LoadSimilarPhotosEvent() {
    }
}
