/*
 * Shows the service terms by loading a fixed web page into a WebView under a titled bar with a
 * back icon. Tapping the left icon finishes the activity.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.zallelin.app.R;

/** 服务条款 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat" })
public class ServiceItemActivity extends MyActivity {

	private WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceitem);
		setTitle("服务条款");
		setTitleLeftImg(R.drawable.ico_back);

		webview = (WebView) findViewById(R.id.webview);
		// The page loads inside this WebView instead of an external browser.
		webview.loadUrl("http://app.sample-host.example/jm_interface_1_2/index.php/home/activelogin/fuwu.html");

	}
	@Override
	protected void onLeftImageViewClick(View v) {
		finish();
	}
}
