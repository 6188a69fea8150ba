package com.dalrora.messaging;

/**
 * The listener interface for receiving messages.
 */
public interface MessageListener {
    /**
     * Receives the object exactly as passed to MessageCenter.send, with no type check.
     */
    void onReceiveMessage(Object message);
}
