/*
 * Keeps one lazily created, shared registry of listeners, and delivers a message to each listener
 * whose runtime class is the given class or a subclass of it.
 */
package com.dalrora.messaging;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A messaging mechanism.
 * Sends a message to every listener that is an instance of a given class.
 */
public class MessageCenter {
    private static MessageCenter instance;

    /**
     * Weak keys let a listener with no other references drop out without removeListener; values
     * are always null, so only the key set is used.
     */
    private WeakHashMap<MessageListener, ArrayList<Class<?>>> listeners = new WeakHashMap<MessageListener, ArrayList<Class<?>>>();

    public static MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public void addListener(MessageListener listener) {
        // Adding the same listener again just overwrites its null value, so it still receives each
        // message once.
        listeners.put(listener, null);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void send(Object message, Class<?> listenerClass) {
        for (MessageListener listener : listeners.keySet()) {
            // For example, passing MessageListener.class reaches every listener, while a concrete
            // class reaches only that class and its subclasses.
            if (listenerClass.isAssignableFrom(listener.getClass())) {
                listener.onReceiveMessage(message);
            }
        }
    }
}
