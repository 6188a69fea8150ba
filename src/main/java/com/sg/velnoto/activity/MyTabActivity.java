/*
 * Empty abstract TabActivity base; its annotation suppresses handler-leak lint warnings.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;

@SuppressLint("HandlerLeak")
public abstract class MyTabActivity extends TabActivity {
}
