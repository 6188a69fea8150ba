/*
 * Shows a route map web page for an address and title passed in the intent. The title goes into
 * the header, the address is URL-encoded into the page's query, and the back image closes the
 * screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 功效:路线页面
 */

public class DetailMapActivity extends MyActivity {

    private ImageView img_back;
    private TextView title_map;
    private WebView webView_map;
    private String address;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailmap);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        title = intent.getStringExtra("title");
        initView();
        setListener();
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    finish();
                }
            }
        });
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        title_map = (TextView) findViewById(R.id.title_map);
        webView_map = (WebView) findViewById(R.id.webView_map);
        title_map.setText(title);
        // Uri.encode percent-escapes the address so spaces and non-ASCII characters cannot break
        // the query; for example, a space becomes %20.
        String url = "http://app.shopapp.example/jm_interface_1_2/index.php/Home/Party/map?address=" + Uri.encode(address);




        WebSettings settings = webView_map.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTP content inside an HTTPS page is blocked.
            webView_map.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView_map.setBackgroundColor(Color.TRANSPARENT); //设置背景透明
        // The page loads immediately, with caching off, so each visit fetches a fresh map.
        webView_map.loadUrl(url);
    }
}
