package com.dalrora.messaging;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalrora.DalroraTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System broadcasts turned into messages, and messages sent to listeners by class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class MessagingTest {

    static class CallListener implements MessagePoolListener {
        final List<SystemMessage> messages = new ArrayList<SystemMessage>();

        @Override
        public void onReceiveMessage(SystemMessage message) {
            messages.add(message);
        }
    }

    private static Intent phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        return intent;
    }

    @Test
    public void receiverTurnsPhoneStateBroadcastsIntoCallMessages() {
        CallListener listener = new CallListener();
        MessagePool.getInstance().addListener(listener);
        MessagePool.getInstance().register(SystemMessageType.IncomingCall);
        MessagePool.getInstance().register(SystemMessageType.CallComplete);
        MessagePoolReceiver receiver = new MessagePoolReceiver();

        receiver.onReceive(RuntimeEnvironment.getApplication(), phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13800138000"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));

        assertEquals(2, listener.messages.size());
        assertTrue(listener.messages.get(0) instanceof IncomingCallMessage);
        assertEquals("13800138000", ((IncomingCallMessage) listener.messages.get(0)).getPhoneNumber());
        assertTrue(listener.messages.get(1) instanceof CallCompleteMessage);
        assertEquals("13800138000", ((CallCompleteMessage) listener.messages.get(1)).getPhoneNumber());
        MessagePool.getInstance().removeListener(listener);
    }

    interface ChatListener extends MessageListener { }

    static class Recorder implements MessageListener {
        final List<Object> received = new ArrayList<Object>();

        @Override
        public void onReceiveMessage(Object message) {
            received.add(message);
        }
    }

    static class ChatRecorder extends Recorder implements ChatListener { }

    @Test
    public void messageCenterDeliversToListenersOfTheGivenClass() {
        Recorder any = new Recorder();
        ChatRecorder chat = new ChatRecorder();
        MessageCenter.getInstance().addListener(any);
        MessageCenter.getInstance().addListener(chat);

        MessageCenter.getInstance().send("新消息", ChatListener.class);
        MessageCenter.getInstance().send("广播", MessageListener.class);

        assertEquals(1, any.received.size());
        assertEquals("广播", any.received.get(0));
        assertEquals(2, chat.received.size());
        MessageCenter.getInstance().removeListener(any);
        MessageCenter.getInstance().removeListener(chat);
    }
}
