/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

/**
 * The chat client. No Easemob server exists in this build: chat runs inside this process. Signing
 * in sets the current user (there is no account service, so any user name is taken); messages sent
 * are delivered to the listeners registered in this process. Callbacks come on the main thread,
 * after the caller has returned.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the client; with no server to connect to there is nothing to set up.
     */
    public void init(Context context, EMOptions options) {
    }

    public void login(final String userName, String password, final EMCallBack callback) {
        currentUser = userName;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * true while a user is signed in.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs out and leaves every chat room. unbindToken concerns the push token, of which there is
     * none here.
     */
    public void logout(boolean unbindToken) {
        String user = currentUser;
        currentUser = null;
        if (user != null) {
            chatroomManager.leaveAll(user);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
