/*
 * Callback that hands over four share strings: title, description, link and poster.
 */
package com.sg.velnoto.utils;

/**
 * 分享的回调
 */

public interface ShareListener {
    void getShare(String shareTitle, String shareDescribes, String shareAshareurl, String sharePoster);
}
