/*
 * The four states a SendFileEvent can carry, chosen through its constructors.
 */
package com.syrivo.video.player.entity.event;

public enum TransmissionType {
    SENDING, PROGRESS, SUCCESS, FAIL
}
