package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zallelin.app.R;

import com.sg.velnoto.view.article.Html5WebView;

/**
 * 跳转到Web端界面: 打开 extras 的 url, 标题先用 extras 的 title, 网页标题出来后换成网页标题
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class WebActivity extends MyActivity {
	private String url;// Web界面需要跳转的url
	private Html5WebView webView;// 绘制Web界面
	private RelativeLayout rv_webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		rv_webview = (RelativeLayout) findViewById(R.id.rv_webview);

		url = getIntent().getExtras().getString("url");

		setTitleLeftImg(R.drawable.ico_back);
		showStartTitle();

		initWebView(url);
	}

	/**
	 * 网页标题出来之前的标题: extras 的 title
	 */
	protected void showStartTitle() {
		setTitle(getIntent().getExtras().getString("title"));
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
				WebActivity.this.setTitle(title);
			}

			@Override
			public void onUrlChange(String url) {
				webView.loadUrl(url);
			}
		});
		webView.loadUrl(url);
	}

	@Override
	protected void onLeftImageViewClick(View v) {
		finish();
		super.onLeftImageViewClick(v);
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
