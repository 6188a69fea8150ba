/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat rooms of this process. Joining a room makes it (when new) and adds the signed-in user;
 * leaving removes the user.
 */
public class EMChatRoomManager {

    /** error code: no user is signed in */
    private static final int USER_NOT_LOGIN = 201;
    /** error code: no chat room has this id */
    private static final int CHATROOM_INVALID_ID = 700;

    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String user = client.getCurrentUser();
        final EMChatRoom room;
        if (user == null) {
            room = null;
        } else {
            synchronized (rooms) {
                EMChatRoom r = rooms.get(roomId);
                if (r == null) {
                    r = new EMChatRoom(roomId);
                    rooms.put(roomId, r);
                }
                r.addMember(user);
                room = r;
            }
        }
        EMClient.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (room == null) {
                    callback.onError(USER_NOT_LOGIN, "not logged in");
                } else {
                    callback.onSuccess(room);
                }
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        synchronized (rooms) {
            EMChatRoom room = rooms.get(roomId);
            if (room != null) {
                room.removeMember(user);
            }
        }
    }

    /**
     * The room with its current members (fetchMembers is always honoured).
     */
    public EMChatRoom fetchChatRoomFromServer(String roomId, boolean fetchMembers) throws HyphenateException {
        synchronized (rooms) {
            EMChatRoom room = rooms.get(roomId);
            if (room == null) {
                throw new HyphenateException(CHATROOM_INVALID_ID, "no chat room " + roomId);
            }
            return room;
        }
    }

    void leaveAll(String user) {
        synchronized (rooms) {
            for (EMChatRoom room : rooms.values()) {
                room.removeMember(user);
            }
        }
    }
}
