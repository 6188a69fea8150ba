/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize.bean;

/**
 * The share / sign-in platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
