package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zallelin.app.R;

import com.sg.velnoto.view.article.Html5WebView;

/**
 * 派对详情里点开的图文链接: 打开 extras 的 url; 派对详情页打开这里时已关闭, 返回时按 partyID 重新打开它
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class WebGoodImageActivity extends MyActivity {
	private String url;// Web界面需要跳转的url
	private String partyID;// 打开这里的派对
	private Html5WebView webView;// 绘制Web界面
	private RelativeLayout rv_webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		rv_webview = (RelativeLayout) findViewById(R.id.rv_webview);

		url = getIntent().getExtras().getString("url");
		partyID = getIntent().getExtras().getString("partyID");

		setTitleLeftImg(R.drawable.ico_back);

		initWebView(url);
	}

	/**
	 * 绘制WebView
	 * 
	 * @param url
	 */
	private void initWebView(String url) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView = new Html5WebView(getApplicationContext());
		webView.setLayoutParams(layoutParams);
		rv_webview.addView(webView);

		webView.setWebsiteChangeListener(new Html5WebView.WebsiteChangeListener() {
			@Override
			public void onWebsiteChange(String title) {
				WebGoodImageActivity.this.setTitle(title);
			}

			@Override
			public void onUrlChange(String url) {
				webView.loadUrl(url);
			}
		});
		webView.loadUrl(url);
	}

	/**
	 * 回到派对详情
	 */
	private void backToParty() {
		Intent intent = new Intent(this, DetailsPartyActivity.class);
		intent.putExtra("id", partyID);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		backToParty();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backToParty();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
