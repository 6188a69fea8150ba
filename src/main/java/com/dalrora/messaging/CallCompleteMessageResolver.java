/*
 * Recognizes phone-state broadcasts whose state is idle or off-hook, and turns each into a
 * CallCompleteMessage carrying the intent's incoming-number extra.
 */
package com.dalrora.messaging;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * A {@link SystemMessageResolver} that resolves the phone becoming idle or off-hook.
 */
public class CallCompleteMessageResolver extends SystemMessageResolver {
    @Override
    public boolean canResolve(Intent intent) {
        // Matches only when the action is a phone state change and the state extra equals idle or
        // off-hook; hasExtra runs first so the comparisons see a present extra.
        return intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
               && intent.hasExtra(TelephonyManager.EXTRA_STATE)
               && (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE)
                   || intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_OFFHOOK));
    }

    @Override
    public SystemMessage produceMessage(Intent intent) {
        // If the number extra is absent, getStringExtra returns null and the message carries a
        // null number.
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        return new CallCompleteMessage(incomingNumber);
    }
}
