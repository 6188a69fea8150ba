/* Stand-in for the Hyphenate (Easemob) chat library (not served on Maven Central): only the members this app calls. */
package com.hyphenate.chat;

/**
 * The content of a message; see EMTextMessageBody and EMCmdMessageBody.
 */
public abstract class EMMessageBody {
}
