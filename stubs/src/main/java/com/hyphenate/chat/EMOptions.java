/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

/**
 * Chat settings.
 */
public class EMOptions {

    private boolean acceptInvitationAlways = true;

    /**
     * false: a friend invitation waits for the user's answer instead of being accepted.
     */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
