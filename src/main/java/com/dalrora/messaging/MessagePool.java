package com.dalrora.messaging;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalrora.ListenerGroup;

import java.util.ArrayList;

/**
 * A singleton {@link ListenerGroup} that provides a message listening mechanism for a variety of system events.
 * Currently supports {@link IncomingCallMessage}, {@link CallCompleteMessage}.
 */
public class MessagePool extends ListenerGroup<MessagePoolListener> {
    /**
     * Created eagerly, so resolvers registered anywhere share this one instance with the receiver.
     */
    private static MessagePool instance = new MessagePool();

    public static MessagePool getInstance() {
        return instance;
    }

    private MessagePool() {
        super(ListenerGroup.LISTENER_GROUP_MODE_BY_CLASS);
    }

    /**
     * Consulted in insertion order for every intent, with at most one resolver per class.
     */
    private ArrayList<SystemMessageResolver> resolvers = new ArrayList<SystemMessageResolver>();

    /**
     * Registers a particular type of system message.
     * Once registered you can receive {@link SystemMessage} via {@link MessagePoolListener}.
     * @param systemMessageType
     */
    public void register(SystemMessageType systemMessageType) {
        addResolver(SystemMessageResolver.createResolver(systemMessageType));
    }

    /**
     * Adds a {@link SystemMessageResolver} to the internal queue.
     * @param resolver
     */
    private void addResolver(SystemMessageResolver resolver) {
        // limit the existence of only one resolver per type
        boolean found = false;
        for (SystemMessageResolver r : resolvers) {
            // Compares exact classes, so registering the same type twice keeps the first resolver
            // and drops the new one.
            if (r.getClass().equals(resolver.getClass())) {
                found = true;
                break;
            }
        }
        if (!found) {
            resolvers.add(resolver);
        }
    }

    /**
     * Sends a message to all listening clients.
     * @param message
     */
    public void invokeListeners(SystemMessage message) {
        // Listeners are called synchronously, on whichever thread resolves the intent.
        for (MessagePoolListener listener : getListeners()) {
            listener.onReceiveMessage(message);
        }
    }

    /**
     * Resolves a {@link Intent} into {@link SystemMessage} for any registered system events.
     * @param intent
     */
    public void resolveIntent(Intent intent) {
        System.out.printf("pr1 receive %s,%s,%s\r\n", intent.getAction(), intent.getStringExtra(TelephonyManager.EXTRA_STATE), intent.getStringExtra(TelephonyManager.EXTRA_STATE_RINGING));

        // Every matching resolver fires, and each one delivers its own message to all listeners.
        for (SystemMessageResolver resolver : resolvers) {
            if (resolver.canResolve(intent)) {
                invokeListeners(resolver.produceMessage(intent));
            }
        }
    }
}
