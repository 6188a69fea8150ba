package cn.zallelin.app.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.dialog.JsCallShareDialog;
import cn.zallelin.app.common.view.dialog.ShareDialog;

/**
 * 描述： 网页页面。打开 extra_key_webinfo 里 WebInfo 的链接；标题栏显示 WebInfo 的标题
 * （未设置 showTitle 时换成网页自己的标题），showShare 时标题栏右侧有分享按钮。
 * 网页可通过 html2app.share(title, desc, imageUrl, link) 调起分享框。
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_KEY_WEBINFO = "extra_key_webinfo";

    private WebView mWebView;
    private WebInfo mWebInfo;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebInfo = (WebInfo) getIntent().getSerializableExtra(EXTRA_KEY_WEBINFO);

        if (mWebInfo.isShowShare()) {
            initTitle(mWebInfo.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });
        } else {
            initTitle(mWebInfo.getTitle());
        }

        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.addJavascriptInterface(this, "html2app");
        //页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!mWebInfo.isShowTitle() && !StrUtil.isEmpty(title) && titleTv != null) {
                    titleTv.setText(title);
                }
            }
        });
        mWebView.loadUrl(StrUtil.parseEmpty(mWebInfo.getUrl()));
    }

    /**
     * 标题栏分享：分享当前链接，分享成功后按 share_type、share_id 上报
     */
    private void showShareDialog() {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(mWebInfo.getTitle());
        shareBean.setDesc(StrUtil.parseEmpty(mWebInfo.getShare_content()));
        shareBean.setImageUrl(mWebInfo.getShare_pic());
        shareBean.setLink(mWebInfo.getUrl());
        userShare();
        new ShareDialog(this, shareBean, mWebInfo.getShare_type(), mWebInfo.getShare_id()).show();
    }

    /**
     * 网页调用分享
     */
    @JavascriptInterface
    public void share(final String title, final String desc, final String imageUrl, final String link) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(title);
                shareBean.setDesc(desc);
                shareBean.setImageUrl(imageUrl);
                shareBean.setLink(link);
                JsCallShareDialog dialog = new JsCallShareDialog(WebActivity.this);
                dialog.setShareBean(shareBean);
                userShare();
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //先在网页内后退
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
