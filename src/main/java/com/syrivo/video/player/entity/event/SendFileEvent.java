/*
 * Describes one step of a file transmission as a TransmissionType plus an optional list position.
 * The int-only constructor assumes SENDING, and the type-only constructor leaves the position at
 * -1.
 */
package com.syrivo.video.player.entity.event;

public class SendFileEvent {
    /**
     * Stays -1 only with the type-only constructor; the other two always overwrite it.
     */
    private int position = -1;
    private final TransmissionType type;

    public SendFileEvent(int position) {
        this.type = TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }
}
