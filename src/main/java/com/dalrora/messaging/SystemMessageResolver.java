package com.dalrora.messaging;

import android.content.Intent;

/**
 * Core class for the system message dispatch mechanism.
 * It creates a {@link SystemMessageResolver} that listens to an Android broadcast {@link Intent},
 * and sends the message back to {@link MessagePool} through the {@link MessagePoolReceiver}.
 * Then finally the {@link MessagePoolListener} can pick up a message.
 */
public abstract class SystemMessageResolver {

    /**
     * Creates a {@link SystemMessageResolver} via a {@link SystemMessageType}.
     * @param systemMessageType
     * @return
     */
    public static SystemMessageResolver createResolver(SystemMessageType systemMessageType) {
        // Each call builds a new resolver, but MessagePool keeps only the first one per class.
        if (systemMessageType == SystemMessageType.IncomingCall) {
            return new IncomingCallMessageResolver();
        } else if (systemMessageType == SystemMessageType.CallComplete) {
            return new CallCompleteMessageResolver();
        }
        // Reached for a type with no branch above; every enum value needs its own branch here.
        return null;
    }

    /**
     * Whether or not the resolver can recognize a particular {@link Intent}.
     * @param intent
     * @return
     */
    public abstract boolean canResolve(Intent intent);

    /**
     * Creates the {@link SystemMessage} upon a successful {@link SystemMessageResolver#canResolve(Intent)} call.
     * @param intent
     * @return
     */
    public abstract SystemMessage produceMessage(Intent intent);
}
