/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends messages and hands them to the listeners registered in this process: chat-room and group
 * messages to every listener (the sender's own screens included), one-to-one messages when they
 * are addressed to the signed-in user. Delivery is on the main thread, after sendMessage returns.
 */
public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends as the signed-in user; nothing is sent while no user is signed in.
     */
    public void sendMessage(final EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        message.setFrom(user);
        if (message.getChatType() == EMMessage.ChatType.Chat && !user.equals(message.getTo())) {
            return;
        }
        EMClient.MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> messages = Collections.singletonList(message);
                for (EMMessageListener listener : listeners) {
                    if (message.getType() == EMMessage.Type.CMD) {
                        listener.onCmdMessageReceived(messages);
                    } else {
                        listener.onMessageReceived(messages);
                    }
                }
            }
        });
    }

    /**
     * Loads the stored conversations; messages are not stored in this process, so there are none.
     */
    public void loadAllConversations() {
    }
}
