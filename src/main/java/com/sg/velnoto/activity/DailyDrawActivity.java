/*
 * Shows a daily lottery web page in a WebView for the stored user id, and turns the page's
 * navigations into native actions. getShare fetches the share title, text, image and link into
 * fields in the background. The WebViewClient intercepts every URL: it shows a toast, opens the
 * prize screen, or opens the share popup once those fields are filled. A successful share loads a
 * callback page in the WebView, and when that page finishes loading the activity restarts itself
 * so the draw page loads fresh. The progress bar follows page loading through the chrome client.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日抽奖页面
 */

public class DailyDrawActivity extends MyActivity {
    private PopupWindow popupWindow;
    private ImageView back_mall, shareImg;
    private ProgressBar pBar_article;
    /**
     * Filled by getShare's response. shareAshareurl stays null until a response arrives, and the
     * shareapp branch uses that null as its "not loaded yet" check.
     */
    private String shareTitle, shareDescribes, sharePoster, shareAshareurl;
    private WebView webView;
    private View contenView;
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailydraw);
        // Created before initView so the popup already exists when the page first asks to share.
        sharePopupWindow = new SharePopupWindow(this);
        initView();
        setListener();
    }

    private void setListener() {
        back_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    finish();
                }
            }
        });
        // This image opens MyPrizeActivity; sharing itself is started only from links inside the
        // web page.
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    startActivity(new Intent(DailyDrawActivity.this, MyPrizeActivity.class));
                }
            }
        });

    }

    private void initView() {
        pBar_article = (ProgressBar) findViewById(R.id.pBar_article);
        webView = (WebView) findViewById(R.id.webview);
        shareImg = (ImageView) findViewById(R.id.share_daily);
        back_mall = (ImageView) findViewById(R.id.back_mall);
        // Runs before the page loads so share data can arrive first. The request is asynchronous
        // and its result lands in the share fields later.
        getShare();//加载后台分享的文字图片链接

        initWeb();//加载网页

    }

    private void initWeb() {
        // With no stored id this is an empty string, so the page is then requested with an empty
        // uid parameter.
        String uid = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        String ActiveUrl = "http://admin.shopapp.example:12000/shop_cms2/admin/lucklydrawpage/list.htm?uid=" + uid;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setBackgroundColor(Color.TRANSPARENT); //设置背景透明
        webView.loadUrl(ActiveUrl);
        webView.setInitialScale(100);//初始缩放100%


        // myWebviewClient decides what every in-page link does; see shouldOverrideUrlLoading.
        webView.setWebViewClient(new myWebviewClient());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        int w = metrics.widthPixels;
        webView.setMinimumWidth(w);
        // Only exact dpi values pick a zoom. For example, densityDpi 480 matches none of the
        // branches and falls through to MEDIUM in the final else.
        if (mDensity == 240) {

            Log.i("webview", "1: ");
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            Log.i("webview", "2: ");
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            Log.i("webview", "3: ");
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            Log.i("webview", "4: ");
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            Log.i("webview", "5: ");
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            Log.i("webview", "6: ");
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
//        定义一个WebChromeClient ,主要处理解释，渲染网页等浏览器做的事情
        webView.setWebChromeClient(new WebChromeClient() {
            //            获取网页进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden, and any lower value shows it again, so a later reload
                // makes it reappear.
                if (newProgress == 100) {
                    // 网页加载完成
                    pBar_article.setVisibility(View.GONE);
                } else {
                    // 加载中
                    pBar_article.setVisibility(View.VISIBLE);
                    pBar_article.setProgress(newProgress);
                }
            }
        });

    }

    /**
     * Turns page navigations into native actions instead of letting the WebView load them.
     */
    private class myWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("链接", url);
            // The checks are substring matches tried in order, so a URL containing several markers
            // triggers only the first branch that matches.
            if (url.contains("lucjklyresult")) {
                Toast.makeText(DailyDrawActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
            } else if (url.contains("lucklyscore")) {
                Intent intent = new Intent(context, MyPrizeActivity.class);
                startActivity(intent);
            } else if (url.contains("shareapp")) {
                // A null value means getShare has not succeeded yet. The request is sent again and
                // the user has to tap share a second time.
                if (shareAshareurl == null) {
                    Toast.makeText(DailyDrawActivity.this, "分享信息加载中，请稍后再试", Toast.LENGTH_SHORT).show();
                    getShare();
                } else {
                    sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, DailyDrawActivity.this, umShareListener);
                }
            }

            // Returning true for every URL keeps the WebView on the current page, so a link with
            // no known marker does nothing.
            return true;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(final WebView view, String url) {
//                页面加载完以后，启用JS
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(view, url);
            // umShareListener loads this page after a successful share. Starting a new instance
            // and finishing this one shows a freshly loaded draw page.
            if (url != null && url.contains("callback/callback.htm")) {
                Intent intent = new Intent(DailyDrawActivity.this, DailyDrawActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error is not shown at all.
            handler.cancel();//证书校验失败时拒绝加载
        }
    }

    /**
     * Handed to the share popup. On success it reports the share to the server by loading the
     * callback page in the WebView, with the stored user id added.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(DailyDrawActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            final String shareurl = "http://admin.shopapp.example:12000/shop_cms2/admin/callback/callback.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
            // Loading through the WebView, rather than an HTTP client, lets onPageFinished see the
            // callback URL and restart the activity.
            webView.loadUrl(shareurl);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(DailyDrawActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(DailyDrawActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void getShare() {
        String url = "http://app.shopapp.example:13000/app_interface/usersignup/shareSignLuck.htm?type=2";

        // The result is handled in the callbacks. onFailure does nothing, so a failed request
        // leaves the share fields as they were, which is null before the first success.
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(con);
                    JSONObject msg = jsonObject1.getJSONObject("msg");
                    // msg.length() counts the keys in msg, and every pass assigns the same four
                    // values. If msg is empty the loop never runs. A missing key throws
                    // JSONException, which is caught below; fields assigned before that key keep
                    // their new values.
                    for (int j = 0; j < msg.length(); j++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("img");
                        shareAshareurl = msg.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so share flows that come back through
        // onActivityResult can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // The page reloads every time the activity pauses, for example when the prize screen or a
        // share app opens, so the page is freshly loaded on return.
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
