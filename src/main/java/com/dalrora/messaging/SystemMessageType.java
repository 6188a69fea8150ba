package com.dalrora.messaging;

/**
 * An enum to represent all registered Android system events which are supported by this framework.
 */
public enum SystemMessageType {
    /**
     * Each value needs a matching branch in SystemMessageResolver.createResolver, or it resolves
     * to null.
     */
    IncomingCall,
    CallComplete
}
