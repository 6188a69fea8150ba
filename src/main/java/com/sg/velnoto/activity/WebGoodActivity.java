/*
 * Shows a web page inside an Html5WebView that is created at runtime and placed in the layout
 * container, adding the stored user id to the URL as a uid query parameter. The page title follows
 * the web page through a listener. When the page moves to a new URL, the URL is matched by
 * substring and opened in a native screen, with a new instance of this activity as the fallback.
 * Share data is fetched asynchronously during onCreate into fields that the share button reads
 * later. Back handling returns to the home screen when the activity was started with a "splash"
 * extra.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.sg.velnoto.constants.AppContext;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.article.Html5WebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到Web端界面
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class WebGoodActivity extends MyActivity {
	// Raw intent value without the uid suffix; getShare sends this form as its id parameter.
	private String url;// Web界面需要跳转的url
	private Html5WebView webView;// 绘制Web界面
	private RelativeLayout rv_webview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		sharePopupWindow = new SharePopupWindow(this);

		rv_webview = (RelativeLayout) findViewById(R.id.rv_webview);

		// Requires extras containing "url"; the contains checks below dereference it.
		url = getIntent().getExtras().getString("url");

		setTitleLeftImg(R.drawable.ico_back);
		setTitleRightRightImg(R.drawable.share);

		// Picks the separator for uid: "page?a=1" becomes "page?a=1&uid=7", "page" becomes
		// "page?uid=7"; with no stored id the value is empty, e.g. "page?uid=".
		if (url.contains("?")) {
			initWebView(url + "&uid=" + context.getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""));
		} else {
			initWebView(url + "?uid=" + context.getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""));
		}
		
		// Runs in the background, so the share fields stay null until the response has been
		// parsed.
		getShare();
	}

	/**
	 * 绘制WebView
	 * 
	 * @param url
	 */
	private void initWebView(String url) {

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Built with the application context and attached with match-parent params; onDestroy
		// detaches it again.
		webView = new Html5WebView(getApplicationContext());
		webView.setLayoutParams(layoutParams);
		rv_webview.addView(webView);


		webView.setWebsiteChangeListener(new Html5WebView.WebsiteChangeListener() {
			@Override
			public void onWebsiteChange(String title) {
				WebGoodActivity.this.setTitle(title);
			}

			@Override
			public void onUrlChange(String url) {
				// Branches are case-sensitive substring tests on the whole URL and the first match
				// wins, so a URL containing both "goods" and "brand" opens goods detail. Query
				// values missing from the URL are passed as null extras.
				if(url.contains("Goods") || url.contains("goods")){
					Intent it = new Intent(WebGoodActivity.this,
							DetailOfGoodActivity.class);
					it.putExtra("id", Uri.parse(url).getQueryParameter("id"));
					it.putExtra("gid", Uri.parse(url).getQueryParameter("gid"));
					startActivity(it);
				}else if(url.contains("articledesc")){
					Intent intent = new Intent(WebGoodActivity.this, 
							DetailsOfArticleNewActivity.class);
					intent.putExtra("rid", Uri.parse(url).getQueryParameter("rid"));
					WebGoodActivity.this.startActivity(intent);
				}else if(url.contains("videodec") && url.contains("roomid")){
					Intent intent = new Intent(WebGoodActivity.this, LiveDetailActivity2.class);
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("videoPath", Uri.parse(url).getQueryParameter("vurl"));
					intent.putExtra("vid", Uri.parse(url).getQueryParameter("vid"));
					intent.putExtra("rtitle", Uri.parse(url).getQueryParameter("vname"));
					intent.putExtra("roomid", Uri.parse(url).getQueryParameter("roomid"));
					intent.putExtra("liveroomid", Uri.parse(url).getQueryParameter("liveroomid"));
					WebGoodActivity.this.startActivity(intent);
				}else if(url.contains("live") && !url.contains("videodec")){
					Intent intent = new Intent(WebGoodActivity.this, VideoActivity.class);
					intent.putExtra("media_type", "videoondemand");
					intent.putExtra("decode_type", "software");
					intent.putExtra("videoPath", Uri.parse(url).getQueryParameter("vurl"));
					intent.putExtra("vid", Uri.parse(url).getQueryParameter("vid"));
					intent.putExtra("rtitle", Uri.parse(url).getQueryParameter("vname"));
					WebGoodActivity.this.startActivity(intent);
				}else if(url.contains("brand")){
					Intent it = new Intent(WebGoodActivity.this,BrandDetailActivity.class);
					it.putExtra("title", Uri.parse(url).getQueryParameter("brandname"));
					it.putExtra("id", Uri.parse(url).getQueryParameter("id"));
					startActivity(it);
				}else if(url.contains("special")){
					Intent it = new Intent(WebGoodActivity.this,ThematicContentActivity.class);
					it.putExtra("id", Uri.parse(url).getQueryParameter("id"));
					it.putExtra("name", Uri.parse(url).getQueryParameter("name"));
					startActivity(it);
				}else if(url.contains("newyear")){
					Intent intent = new Intent(MyActivity.context, LoginActivity.class);
					intent.putExtra("newyear", "newyear");
					intent.putExtra("url", getIntent().getExtras().getString("url"));
					MyActivity.context.startActivity(intent);
					finish();
				}else if(url.contains("bifenchongzhi")){
					Intent intent = new Intent(WebGoodActivity.this, Zhifu_WebviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("payno", Uri.parse(url).getQueryParameter("outorderid"));
					// The price is passed through the static AppContext.zhifujine instead of the
					// bundle; parseDouble throws if the value is not numeric.
					AppContext.zhifujine = Double.parseDouble(Uri.parse(url).getQueryParameter("price"));
					bundle.putString("goodsname", "积分充值");
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(url.contains("apk")){
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}else{
					// Fallback opens another WebGoodActivity, which appends uid again to the URL
					// it receives.
					Intent intent = new Intent(WebGoodActivity.this,WebGoodActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
		
		webView.loadUrl(url);
	}

	/**
	 * 分享标题
	 */
	@Override
	protected void onRightRightImageViewClick(View v) {
		super.onRightRightImageViewClick(v);
		// A null share URL means the response has not arrived, failed or could not be parsed; the
		// method refetches and the user must tap again.
		if (shareAshareurl == null) {
			Toast.makeText(WebGoodActivity.this, "分享信息获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
			getShare();
			return;
		}
		sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, WebGoodActivity.this, umShareListener);
	}
	
	// Written by the getShare callback and read by the share button handler.
	private String shareTitle,shareDescribes,shareAshareurl,sharePoster;
	private SharePopupWindow sharePopupWindow;
	
	@Override
	protected void onLeftImageViewClick(View v) {
		// The "splash" extra marks a launch from the start screen; the home tab is selected before
		// MainHomeActivity is opened.
		if(getIntent().getExtras().getString("splash") != null){
			MainHomeActivity.setindex("HOME_FRAGMENT");
			Intent intent = new Intent(this, MainHomeActivity.class);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
		super.onLeftImageViewClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first event of a held key and returns true to consume it, so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 从启动页进入时返回首页
			if(getIntent().getExtras().getString("splash") != null){
				MainHomeActivity.setindex("HOME_FRAGMENT");
				Intent intent = new Intent(this, MainHomeActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Loads a blank page and clears history before detaching and destroying; nulling the
			// field makes a repeated call skip this block.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	
	private void getShare(){
		String urlStr = "http://app.shop-api.example:13000/app_interface/home/homepage/getShareInfo.htm?type=4";
		// The type is fixed in the query string and the unmodified page URL is sent as id.
		HttpUrl.getAsyncHttpClient().get(urlStr, new RequestParams("id", url), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(con);
					JSONObject object = jsonObject.getJSONObject("msg");
					// Each pass reads the same four keys from "msg"; if a key is missing, a
					// JSONException stops the loop, the trace is printed, and fields set earlier
					// keep their values.
					for (int j = 0; j < object.length(); j++) {
						shareTitle = object.getString("title");
						shareDescribes = object.getString("describes");
						sharePoster = object.getString("poster");
						shareAshareurl = object.getString("ashareurl");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			}
		});
	}
	
	// Shows a toast with the outcome of a share started from the popup.
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(WebGoodActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(WebGoodActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(WebGoodActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to UMShareAPI so share flows that go through other
		// activities can report back to umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
}
