package com.dalrora.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A {@link BroadcastReceiver} to pick up system events to be sent to {@link MessagePool}.
 */
public class MessagePoolReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Forwards every intent unfiltered; the registered resolvers decide which intents become
        // messages.
        MessagePool.getInstance().resolveIntent(intent);
    }
}
