package com.dalrora.messaging;

/**
 * Listener interface for retrieving {@link SystemMessage} from {@link MessagePool}.
 */
public interface MessagePoolListener {
    /**
     * Receives a system message.
     * @param message
     */
    void onReceiveMessage(SystemMessage message);
}
