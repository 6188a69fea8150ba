/* Stand-in for the JPush library (not served on Maven Central): only the members this app calls. */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Outcome of {@link JPushInterface#setAliasAndTags}: code 0 is success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
