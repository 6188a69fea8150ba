/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat room of this process and the users in it, in the order they joined.
 */
public class EMChatRoom {

    private final String id;
    private final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    synchronized void addMember(String user) {
        members.add(user);
    }

    synchronized void removeMember(String user) {
        members.remove(user);
    }
}
