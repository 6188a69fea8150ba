/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Outcome of a third-party sign-in or profile request; action tells which request it was.
 * onStart may be left out by an implementation.
 */
public interface UMAuthListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
