/*
 * Shows one of two web pages in a WebView, chosen by the "jmagree" Intent extra. The literal
 * agreement value selects a fixed protocol page and its title; any other value is used as the id
 * of a notice page. onCreate reads the extra and sets the title, then initView builds the URL from
 * the same value and configures the WebView. Pages load with caching off, and the default zoom
 * follows the screen density.
 */
package com.sg.velnoto.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zallelin.app.R;

public class JMAgreeActivity extends MyActivity {

    private WebView    webView;
    private String     url, jmagree;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        // Callers must supply this extra, because equals is called on it directly here and again
        // in initView.
        jmagree=getIntent().getStringExtra("jmagree");
        if(jmagree.equals("协议")){
            setTitle("精美协议");
        }else{
            setTitle("精美号");
        }
        setTitleLeftImg(R.drawable.ico_back);
        initView();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        if(jmagree.equals("协议")){
            url = "http://app.example:13000/app_interface/usermedia/mediaprotocol.htm";
         }else{
            // Any other value is appended unencoded as the notice id; for example, "12" ends the
            // URL with id=12.
            url = "http://app.example:13000/app_interface/myvideodata/noticedetail.htm?id="+jmagree;
         }
        Log.i("ssslodulr", url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load bypasses the cache and fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setBackgroundColor(Color.TRANSPARENT); 
        webView.loadUrl(url);
        // Sets a starting scale of 100 percent.
        webView.setInitialScale(100);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        int pixWidth=metrics.widthPixels;
        webView.setMinimumWidth(pixWidth);
        // Densities 240, 320 and 213 get FAR, 120 gets CLOSE, and 160 or any other value gets
        // MEDIUM.
        if (mDensity == 240) {
            Log.i("webview", "1: ");
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            Log.i("webview", "2: ");
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            Log.i("webview", "3: ");
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            Log.i("webview", "4: ");
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            Log.i("webview", "5: ");
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            Log.i("webview", "6: ");
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        // setMixedContentMode exists only from API 21 (LOLLIPOP), which is why it is guarded by a
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    
    }

    @Override
    protected void onLeftImageViewClick(View v) {
        finish();
    }

}
