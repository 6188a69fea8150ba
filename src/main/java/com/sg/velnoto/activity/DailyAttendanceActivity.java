/*
 * Shows the daily sign-in and lottery web page in a WebView and adds native sharing on top of it.
 * On creation the views are bound, share content (title, text, poster, link) is fetched
 * asynchronously into fields, and the page is loaded with the user id kept in shared preferences.
 * Links tapped in the page are intercepted: some open other activities, and 'qiandao' links carry
 * image or video parameters that are stored in fields before a bottom share popup opens. In that
 * popup the grid position picks the platform and a type string ('页面', '图片' or '视频') picks which
 * fields feed the share, with position 4 copying a link instead.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.ShareNewAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 签到抽奖界面
 */
public class DailyAttendanceActivity extends MyActivity {
    //自定义popwindow布局
    private View contenView;
    //popwindow
    private PopupWindow popupWindow;
    private WebView webView;
    private ProgressBar pBar_article;
    private ImageView shareImg;
    /**
     * Rebuilt on every page or image share click from the current poster or image URL.
     */
    private UMImage image;
    private ImageView back_mall;
    /**
     * Filled only by a parsed getShare response; shareAshareurl stays null until then, and the
     * share button uses that as its not-loaded-yet check.
     */
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private String shareAshareurl;
    // 图片地址
    private String url_img;
    //视频图片
    private String video_img;
    /**
     * Video share fields, set together from a 'qiandao' link with type=2 and read by the video
     * branch of the popup and by copy.
     */
    private String video_des;
    private String video_url;
    private String video_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // initView must run before setListener, because it binds back_mall and shareImg, which
        // setListener dereferences; it also starts the share request.
        initView();
        setListener();
    }

    //点击事件监听
    private void setListener() {
        back_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    finish();
                }
            }
        });
        //分享
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    // The url is the last field getShare assigns, so a non-null link also means
                    // title, description and poster were set; while it is null the request is
                    // retried and the popup is not opened.
                    if (shareAshareurl == null) {
                        getShare();
                        Toast.makeText(DailyAttendanceActivity.this, "分享内容获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The '页面' type makes the popup share the fetched page content rather than a
                    // page image or video.
                    showPopupWindow("页面");
                }
            }
        });
    }

    //初始化控件
    private void initView() {
        // Views are looked up before initWeb runs, since initWeb configures webView and its
        // progress callback uses pBar_article.
        pBar_article = (ProgressBar) findViewById(R.id.pBar_article);
        webView = (WebView) findViewById(R.id.webview);
        shareImg = (ImageView) findViewById(R.id.share_daily);
        back_mall = (ImageView) findViewById(R.id.back_mall);
        //进入获取分享内容
        getShare();
        //网址
        initWeb();
    }

    //网页
    private void initWeb() {
        // Falls back to an empty uid when no 'id' is stored, so the page is still requested with
        // an empty uid parameter; a stored id of 42 gives a query ending in uid=42.
        String uid = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        String url = "http://app.shop.example:13000" + "/app_interface/usersignup/signuppage.htm?uid=" + uid;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                        //可支持javascript脚本的执行
        settings.setPluginState(WebSettings.PluginState.ON);        //可以支持插件
        settings.setDomStorageEnabled(true);                        //开启本地DOM特性
        settings.setDatabaseEnabled(true);                          //启用数据库
        settings.setUseWideViewPort(true);                          //设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    //是否可弹窗
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);           //不使用缓存
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(url);
        webView.setInitialScale(100);
        //拦截页面内的链接跳转
        webView.setWebViewClient(new myWebviewClient());

        // Screen metrics set the WebView's minimum width and choose the default zoom below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        int pixWidth = metrics.widthPixels;
        //调整页面达到全幅显示，并且可以放大缩小
        webView.setMinimumWidth(pixWidth);

        // Maps densityDpi to a default zoom: 120 gives CLOSE, 213, 240 and 320 give FAR, and 160
        // or any unlisted value gives MEDIUM; a 480 dpi screen, for example, reaches the else
        // branch and gets MEDIUM.
        if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }


        //设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//调整页面达到全幅显示，并且动态改变网页的布局。

        // Pages that declare no charset are decoded as gb2312.
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        // setMixedContentMode exists only from API 21, hence the version check; older devices keep
        // their default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 安卓5.0以上打开https被拦截问题
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                // The bar is hidden only at exactly 100; any lower value shows it again and
                // updates its progress, so every later load, such as the reload in onPause, brings
                // it back.
                if (newProgress == 100) {
                    pBar_article.setVisibility(View.GONE);
                } else {
                    pBar_article.setVisibility(View.VISIBLE);
                    pBar_article.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * description：获取分享
     */
    private void getShare() {
        String url = "http://app.shop.example:13000/app_interface/usersignup/shareSignLuck.htm?type=1";

        // Nothing is stored on failure, so shareAshareurl stays null (or keeps an earlier value)
        // and the share button calls this method again.
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String con = new String(bytes);
                try {
                    JSONObject result = new JSONObject(con);
                    // Expects an object 'msg' holding title, describes, img and url; a missing key
                    // throws JSONException, which is only printed, leaving the later fields
                    // unassigned.
                    JSONObject msg = result.getJSONObject("msg");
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }


    //页面分享的popwindow
    public void showPopupWindow(final String type_img) {
        // A new content view and PopupWindow are built on each call; the popupWindow field is
        // replaced, and the dismiss handlers read that field when they run.
        contenView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
        final GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
        LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The switches below handle grid positions 0 to 4; any other position only dismisses the
        // popup.
        gridview.setAdapter(new ShareNewAdapter(this));
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // '页面' is matched with contains and '图片' with equals; any other type, such as
                // '视频', falls through to the video branch.
                if (type_img.contains("页面")) {
                    String text0 = shareTitle;
                    String text1 = shareDescribes;
                    // Joins title and description with a newline and turns each literal
                    // space-backslash-n into a real newline; "Sign in" plus "Win \n prizes"
                    // (literal backslash) becomes "Sign in", newline, "Win", newline, " prizes"; a
                    // null field is joined as the text "null".
                    String text = (text0 + "\n" + text1).replace(" \\n", "\n");
                    String url = shareAshareurl;
                    // The poster URL from getShare becomes the image attached to each page share.
                    image = new UMImage(DailyAttendanceActivity.this, sharePoster);
                    switch (position) {
                        case 0://微信
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                    .withMedia(image)
                                    .withText(text)
                                    .withTargetUrl(url)
                                    .share();
                            break;
                        case 1://微信朋友圈
                            // Unlike the other page cases, this one also sets the title, to the
                            // same combined text.
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                    .withMedia(image)
                                    .withText(text).withTitle(text)
                                    .withTargetUrl(url)
                                    .share();
                            break;
                        case 2://微博
                            // This case appends a fixed promotional suffix with a download link to
                            // the shared text.
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                    .withText(text + "来自@示例 想看更多？下载示例APPhttp://app.shop.example/jm_interface/index.php/home/index/appdown")
                                    .withMedia(image)
                                    .withTargetUrl(url)
                                    .share();
                            break;
                        case 3://QQ
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                    .withText(text)
                                    .withMedia(image)
                                    .withTargetUrl(url)
                                    .share();
                            break;
                        case 4://复制
                            // Copies the page link instead of sharing.
                            copy(view, "页面");
                            break;
                    }
                } else if (type_img.equals("图片")) {
                    // Uses the image URL stored from the last 'qiandao' link; image shares send
                    // media only, with no text or target URL.
                    image = new UMImage(DailyAttendanceActivity.this, url_img);
                    switch (position) {
                        case 0://微信
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                    .withMedia(image)
                                    .share();
                            break;
                        case 1://微信朋友圈
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                    .withMedia(image)
                                    .share();
                            break;
                        case 2://微博
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                    .withMedia(image)
                                    .share();
                            break;
                        case 3://QQ
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                    .withMedia(image)
                                    .share();
                            break;
                        case 4://复制
                            copy(view, "图片");
                            break;
                    }
                } else {
                    // Built from the fields of the last type=2 'qiandao' link; the title joins
                    // title and description with a newline.
                    UMVideo video = new UMVideo(video_url);
                    video.setTitle(video_title + "\n" + video_des);//标题
                    video.setThumb(video_img);
                    switch (position) {
                        case 0://微信
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                    .withMedia(video)
                                    .share();
                            break;
                        case 1://微信朋友圈
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                    .withMedia(video)
                                    .share();
                            break;
                        case 2://微博
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                    .withMedia(video)
                                    .share();
                            break;
                        case 3://QQ
                            new ShareAction(DailyAttendanceActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                    .withMedia(video)
                                    .share();
                            break;
                        case 4://复制
                            copy(view, "视频");
                            break;
                    }
                }
                // Runs after every grid click, including positions outside 0 to 4.
                popupWindow.dismiss();
            }


        });
        //popupWindow在外部可见
        popupWindow = new PopupWindow(contenView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //加上滑动动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        //点击popupwindow之外部分popupwindow消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Releases above the top of pop_alert_layout dismiss the popup; with its top at
                // 900 px, a release at y=300 dismisses and one at y=1000 does not.
                int y = (int) event.getY();
                int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning false lets the touch continue to normal handling, so taps inside the
                // sheet still reach the grid and cancel button.
                return false;
            }
        });
        // 0x80000000 is black at half alpha, dimming the screen behind the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        //popupWindow弹出
        popupWindow.showAtLocation(contenView, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    // 分享页面回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Every ShareAction in the popup uses this listener; each outcome only shows a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DailyAttendanceActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DailyAttendanceActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DailyAttendanceActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    //复制url到剪贴板
    @SuppressLint("NewApi")
    public void copy(View v, String type_img) {
        // Type strings mirror the popup's: a page copies the share link, an image copies url_img,
        // and any other type copies video_url.
        if (type_img.contains("页面")) {
            ClipData myClip = ClipData.newPlainText("text", shareAshareurl);
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
        } else if (type_img.contains("图片")) {
            ClipData myClip = ClipData.newPlainText("text", url_img);
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
        } else {
            ClipData myClip = ClipData.newPlainText("text", video_url);
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        // Reloads the page whenever the activity pauses, for example when a share screen or
        // another activity opens over it, so the page is fetched again (caching is off) on return.
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows that return through an activity
        // result reach the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private class myWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Tests run in this order, so a URL containing both 'goods' and 'integral' opens the
            // goods detail; the id and gid extras are null when the query lacks them.
            if (url.contains("Goods") || url.contains("goods")) {
                Intent intent = new Intent(DailyAttendanceActivity.this,
                        DetailOfJiFenGoodActivity.class);
                intent.putExtra("id",
                        Uri.parse(url).getQueryParameter("id"));
                intent.putExtra("gid",
                        Uri.parse(url).getQueryParameter("gid"));
                startActivity(intent);
            } else if (url.contains("integral")) {

                Intent intent = new Intent(DailyAttendanceActivity.this,
                        MyIntegralActivity.class);
                startActivity(intent);

            } else if (url.contains("lucklydrawpage")) {
                //抽奖页面
                Intent intent = new Intent(DailyAttendanceActivity.this,
                        DailyDrawActivity.class);
                startActivity(intent);

            } else if (url.contains("qiandao")) {
                //点击后弹出可分享的popwindow(type=2分享视频，其余分享图片)
                String type = Uri.parse(url).getQueryParameter("type");
                // Putting the literal first makes a missing type safe, and such a link shares an
                // image.
                if ("2".equals(type)) {
                    String imgurl = Uri.parse(url).getQueryParameter("imgurl");
                    video_img = imgurl;
                    String describes = Uri.parse(url).getQueryParameter("describes");
                    video_des = describes;
                    String videoUrl = Uri.parse(url).getQueryParameter("videoUrl");
                    video_url = videoUrl;
                    String title = Uri.parse(url).getQueryParameter("title");
                    video_title = title;
                    showPopupWindow("视频");
                } else {
                    String imgurl = Uri.parse(url).getQueryParameter("imgurl");
                    url_img = imgurl;
                    showPopupWindow("图片");
                }
            }
            // Returning true for every URL keeps the WebView from navigating, so links matching
            // none of the tests above do nothing.
            return true;
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void onPageFinished(WebView view, String url) {
            //判断网页加载完毕,必须使view.getSettings().setJavaScriptEnabled(true);浏览器才能解析onclick的方法
            view.getSettings().setJavaScriptEnabled(true);
            // Reached on each finished load; it re-enables JavaScript, which initWeb already
            // turned on, before the default handling.
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书无效时取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }

}
