package com.sg.velnoto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zallelin.app.R;

import com.sg.velnoto.constants.Contants;

/**
 * 商品详情的下页"图文详情": 用 WebView 显示该商品(gid)的详情页
 */
public class Fragment_GoodWebView extends Fragment {

    private WebView webView;
    private String gid;

    /**
     * 须在提交 fragment 事务之前调用
     */
    public void getTransData(Bundle bundle) {
        gid = bundle.getString("gid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good_webview, container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Contants.GOODSWAB + "gid=" + gid);
        return view;
    }

    /**
     * 回到详情页顶部
     */
    public void goTop() {
        webView.scrollTo(0, 0);
    }
}
