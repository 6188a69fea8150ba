/*
 * Shows a help page in a WebView loaded from a fixed address, under a titled bar with a back icon.
 * The back icon finishes the screen. The feedback link starts FankuiMessageActivity on top, and
 * finishing that activity returns here.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 功能：帮助中心
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class HelpCenterActivity extends MyActivity implements View.OnClickListener {
    private WebView webview;

    private TextView textView_helpcenter_fankui;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        setTitle("帮助中心");
        setTitleLeftImg(R.drawable.ico_back);
        initView();// 初始化界面信息
    }
    private void initView() {
        textView_helpcenter_fankui = (TextView) findViewById(R.id.textView_helpcenter_fankui);
        textView_helpcenter_fankui.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        // Loaded once, when initView runs from onCreate.
        webview.loadUrl("http://app.appserver.example/jm_interface_1_2/index.php/home/activelogin/app-help.html");
    }
    @Override
    protected void onLeftImageViewClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_helpcenter_fankui:
                // Each tap starts a new feedback screen; closing it comes back to this page.
                Intent intent = new Intent(this, FankuiMessageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
