/*
 * Recognizes phone-state broadcasts in the ringing state and wraps the intent's incoming-number
 * extra in an IncomingCallMessage.
 */
package com.dalrora.messaging;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * A {@link SystemMessageResolver} that resolves incoming phone call.
 */
public class IncomingCallMessageResolver extends SystemMessageResolver {
    @Override
    public boolean canResolve(Intent intent) {
        // Only ringing matches; idle and off-hook states of the same action are matched by
        // CallCompleteMessageResolver instead.
        return intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
               && intent.hasExtra(TelephonyManager.EXTRA_STATE)
               && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING);
    }

    @Override
    public SystemMessage produceMessage(Intent intent) {
        // A missing number extra yields null here.
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        return new IncomingCallMessage(incomingNumber);
    }
}
