/*
 * One-method listener that receives a single string, idid.
 */
package com.sg.velnoto.utils;

/**
 * 星关心的回调
 */

public interface StarCircleListener {
    void cancelStarCircle(String idid);
}
