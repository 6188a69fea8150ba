package com.dalrora.messaging;

/**
 * The message sent when a phone call is complete.
 */
public class CallCompleteMessage extends SystemMessage {
    /**
     * Taken from the broadcast's incoming number extra; null when the intent lacks that extra.
     */
    private String phoneNumber;

    public CallCompleteMessage(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
