/*
 * Two callbacks with no arguments, one for expanding and one for folding.
 */
package com.sg.velnoto.utils;

/**
 * 更多和折叠
 */
public interface OnReadMoreClickListener {

    void onExpand();

    void onFold();

}
