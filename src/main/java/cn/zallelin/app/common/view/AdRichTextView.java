/*
 * A WebView that shows cleaned-up HTML content, grows to its full content height and sends link
 * taps to a native screen. setRichText runs the HTML through formatContent, which strips scripts
 * and inline event handlers. formatContent then rewrites every link so that a tap calls
 * openWebActivity through the html2app bridge set up in init. openWebActivity logs the click with
 * the IDs from setAdInfo, so those should be set before content is shown. A long press on an image
 * opens a picture dialog.
 */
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
import cn.zallelin.app.common.utils.AdUtil;
import cn.zallelin.app.common.view.dialog.PicOperDialog;

import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AdRichTextView extends WebView {
    private String ad_page_id, ad_info_id, ad_data_id;

    public AdRichTextView(Context context) {
        super(context);
        init();
    }

    public AdRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two bits hold
        // the mode. Using it with AT_MOST lets the view grow to its whole content height, as
        // needed inside a scrolling parent.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setBlockNetworkImage(false);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Exposes openWebActivity to page script as html2app. This works only because JavaScript
        // is enabled above.
        addJavascriptInterface(this, "html2app");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setFocusable(false);

        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    HitTestResult result = getHitTestResult();
                    if ((result.getType() == HitTestResult.IMAGE_TYPE || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                        String url = result.getExtra();
                        // If the context is not an Activity, the cast throws, the catch prints it
                        // and the long press is left unconsumed.
                        PicOperDialog dialog = new PicOperDialog((Activity) getContext(), url);
                        dialog.show();

                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    private String formatContent(String html) {
        if (null == html) return "";

        try {
            Document doc = Jsoup.parse(html);
            // Scripts and every on* attribute are removed before the link handlers are added, so
            // only the injected onclick survives.
            doc.select("script").remove();
            for (Element e : doc.getAllElements()) {
                for (Attribute a : e.attributes().asList()) {
                    if (a.getKey().toLowerCase(Locale.ROOT).startsWith("on")) {
                        e.removeAttr(a.getKey());
                    }
                }
            }
            doc.head().append("<style>body,p,span,img{margin:0;padding:0;}</style>");
            doc.body().append("<br/>");
            for (Element e : doc.getElementsByTag("img")) {
                e.attr("style", "width:100%;height:auto");
            }

            for (Element e : doc.getElementsByTag("a")) {
                // Returning false from the handler cancels the link's own navigation, so a tap
                // opens WebActivity instead. A missing title is passed as an empty string.
                e.attr("onclick",
                        "html2app.openWebActivity(this.title?this.title:'', this.href);"
                                + "return false");
            }

            html = doc.toString();
        } catch (Exception e) {
        }

        // After a parse failure this is still the original, unprocessed HTML.
        return html;
    }

    public void setRichText(String html) {
        html = formatContent(html);
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void setAdInfo(String ad_page_id, String ad_info_id, String ad_data_id) {
        this.ad_page_id = ad_page_id;
        this.ad_info_id = ad_info_id;
        this.ad_data_id = ad_data_id;
    }

    @JavascriptInterface
    public void openWebActivity(String title, String link) {
        // Called from page script off the UI thread. The three IDs are null if setAdInfo was never
        // called.
        AdUtil.saveAdLog("ad_click", ad_page_id, ad_info_id, ad_data_id);

        // Titles can carry HTML entities or tags, which fromHtml turns into plain text.
        title = Html.fromHtml(title).toString();
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("extra_key_webinfo", new WebInfo(title, link));
        getContext().startActivity(intent);
    }
}
