package com.dalrora.messaging;

/**
 * The message sent for an incoming phone call.
 */
public class IncomingCallMessage extends SystemMessage {
    /**
     * Taken from the ringing broadcast's incoming number extra; null when absent.
     */
    private String phoneNumber;

    public IncomingCallMessage(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
