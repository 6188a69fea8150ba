/*
 * Callback for a tap on a list row, given its view and position.
 */
package com.netease.neliveplayerdemo.sendgift;

import android.view.View;

public interface MyItemClickListener {

    void onItemClick(View view, int postion);
}
