/*
 * An empty object with no fields; only its type carries meaning to a receiver.
 */
package com.syrivo.video.player.entity.event;

public class UserEvent {

    public UserEvent() {

    }
}
