/*
 * Splash screen that waits two seconds, then opens MainHomeActivity with its index set to the home
 * fragment and finishes itself, so Back does not return here. A single Handler serves both the
 * delayed start (what 0) and JPush alias registration (MSG_SET_ALIAS). The alias callback
 * schedules a retry after 60 seconds when the result is 6002 and the device is connected.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zallelin.app.R;

import com.sg.velnoto.utils.StringUtils;

import java.util.Set;

@SuppressLint("HandlerLeak")
public class IndexActivity extends MyActivity {

	/**
	 * Runs on the thread that created the activity, so startActivity and finish here happen on the
	 * UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				MainHomeActivity.setindex("HOME_FRAGMENT");
				Intent intent = new Intent(IndexActivity.this,MainHomeActivity.class);
				startActivity(intent);
				finish();
			}else if(msg.what == MSG_SET_ALIAS){
				// msg.obj carries the alias string that the callback passed to obtainMessage.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
			}
		}
	};
	private static final int MSG_SET_ALIAS = 1001;
	private static final String TAG = "JPush";
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s." ;
				Log.i(TAG, logs);
				if (StringUtils.isConnected(getApplicationContext())) {
					// The retry reuses the alias from the failed call, and the 60 000 ms delay
					// matches the wait named in the log line.
					handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				// Other error codes only build the log text; no retry is scheduled.
				logs = "Failed with errorCode = " + code;
				
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void onDestroy() {
		// Removing what 0 stops the delayed start from opening the home screen once this activity
		// is being destroyed.
		handler.removeMessages(0);
		super.onDestroy();
	}

}
