/* Stand-in for the EaseUI chat kit (not served on Maven Central): only the members this app calls. */
package com.hyphenate.easeui;

/**
 * Argument keys and values of the chat screens.
 */
public class EaseConstant {

    /** int argument: CHATTYPE_SINGLE, CHATTYPE_GROUP or CHATTYPE_CHATROOM */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    /** String argument: the user, group or chat room id to chat with */
    public static final String EXTRA_USER_ID = "userId";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
}
