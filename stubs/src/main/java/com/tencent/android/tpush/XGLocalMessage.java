/* Stand-in for the Tencent XG push library (not served on Maven Central): only the members this app calls. */
package com.tencent.android.tpush;

/**
 * A notification the app raises itself through {@link XGPushManager#addLocalNotification}.
 */
public class XGLocalMessage {

    String title;
    String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
