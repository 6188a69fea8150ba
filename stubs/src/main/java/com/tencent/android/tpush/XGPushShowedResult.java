/* Stand-in for the Tencent XG push library (not served on Maven Central): only the members this app calls. */
package com.tencent.android.tpush;

/**
 * A notification that has been shown.
 */
public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(long msgId, String title, String content, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    /**
     * The key-value pairs set on the push, as JSON text, or null.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
