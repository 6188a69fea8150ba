package cn.zallelin.app.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.view.dialog.PicOperDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 载入并解析富文本文件
 */

public class RichTextView extends WebView {

    public RichTextView(Context context) {
        super(context);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 初始化
     */
    @SuppressLint("JavascriptInterface")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setBlockNetworkImage(false);

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);//水平不显示
        setVerticalScrollBarEnabled(false); //垂直不显示
        addJavascriptInterface(this, "html2app");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        setFocusable(false);
        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    WebView.HitTestResult result = getHitTestResult();
                    if (result.getType() == HitTestResult.IMAGE_TYPE ||
                            result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // 获取图片的路径
                        String imgUrl = result.getExtra();
                        //弹出对话框
                        new PicOperDialog((Activity) getContext(), imgUrl).show();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * 载入富文本
     */
    public void setRichText(String text) {
        loadDataWithBaseURL(null, formatContent(text), "text/html", "UTF-8", null);
    }

    /**
     * 对载入内容进行修整
     */
    private String formatContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            Document doc = Jsoup.parse(content);
            stripActiveContent(doc);
            String style = "<style>body,p,span,img{margin:0;padding:0;}</style>";
            doc.head().append(style);
            doc.body().append("<br/>");
            Elements imgs = doc.getElementsByTag("img");
            for (Element element : imgs) {
                element.attr("style", "width:100%;height:auto");
            }
            Elements links = doc.getElementsByTag("a");
            for (Element element : links) {
                element.attr("onclick", "html2app.openWebActivity(this.title?this.title:'', this.href);return false");
            }
            return doc.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 移除内容中的脚本、内嵌框架、事件属性及脚本链接
     */
    private static void stripActiveContent(Document doc) {
        doc.select("script, iframe, frame, frameset, object, embed, applet, base, meta[http-equiv]").remove();
        for (Element element : doc.getAllElements()) {
            List<String> removeKeys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue() == null ? ""
                        : attribute.getValue().replaceAll("[\\s\\u0000-\\u001F]", "").toLowerCase(Locale.ROOT);
                if (key.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                    removeKeys.add(attribute.getKey());
                }
            }
            for (String key : removeKeys) {
                element.removeAttr(key);
            }
        }
    }

    /**
     * 打开外部链接
     */
    @JavascriptInterface
    public void openWebActivity(String title, String url) {
        String titleStr = Html.fromHtml(title).toString();
        Intent params = new Intent(getContext(), WebActivity.class);
        params.putExtra("extra_key_webinfo", new WebInfo(titleStr, url));
        getContext().startActivity(params);
    }

}
