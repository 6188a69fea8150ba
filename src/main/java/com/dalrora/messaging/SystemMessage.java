package com.dalrora.messaging;

import java.util.Date;

/**
 * A container for the message received from Android system events.
 * It is meant to give a clean structure for the message dispatch mechanism.
 */
public class SystemMessage {

    /**
     * Set when the message object is constructed, not taken from the broadcast.
     */
    public Date timestamp = new Date();

    public Date getDate() {
        return timestamp;
    }
}
