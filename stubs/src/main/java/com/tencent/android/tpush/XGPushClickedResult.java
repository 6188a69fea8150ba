/* Stand-in for the Tencent XG push library (not served on Maven Central): only the members this app calls. */
package com.tencent.android.tpush;

/**
 * A notification the user has tapped.
 */
public class XGPushClickedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(long msgId, String title, String content, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
