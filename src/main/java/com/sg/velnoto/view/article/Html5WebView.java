package com.sg.velnoto.view.article;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示 H5 页面的 WebView: 开启脚本、本地存储和缩放; 页面标题变化和点击链接交给监听处理(无监听时在本页打开链接)
 */
public class Html5WebView extends WebView {

    public interface WebsiteChangeListener {
        /**
         * 页面标题
         */
        void onWebsiteChange(String title);

        /**
         * 点击了链接
         */
        void onUrlChange(String url);
    }

    private WebsiteChangeListener mWebsiteChangeListener;

    public Html5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mWebsiteChangeListener != null) {
                    mWebsiteChangeListener.onUrlChange(url);
                    return true;
                }
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mWebsiteChangeListener != null) {
                    mWebsiteChangeListener.onWebsiteChange(title);
                }
            }
        });
    }

    public void setWebsiteChangeListener(WebsiteChangeListener listener) {
        mWebsiteChangeListener = listener;
    }
}
