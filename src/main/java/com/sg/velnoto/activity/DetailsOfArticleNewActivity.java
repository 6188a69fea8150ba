/*
 * Shows one article, named by the rid extra, as a web page loaded into an Html5WebView under a
 * collapsing app bar with a header image, with praise, favourite, share and comment buttons and a
 * paged comment list. onCreate starts several asynchronous HTTP GETs: the praise and favourite
 * state, the first comment page and, through initWebView, the share info. Their handlers update
 * the views directly, and most requests append the user id read from shared preferences. Links
 * tapped in the page are routed to other activities by substrings of their URL. Favourite and
 * comment first request storage permission under code 3, and the flags shoucang and pinglun carry
 * which action requestSdcardSuccess1 runs once that permission is granted.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.CommentFun;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.sg.velnoto.adapter.ArticleCommentlistAdapter;
import com.sg.velnoto.bean.ArticleCommontInfo;
import com.sg.velnoto.utils.AppBarStateChangeListener;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.article.Html5WebView;
import com.sg.velnoto.view.xlist.MyXlistview;
import com.sg.velnoto.view.xlist.XListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情页面
 */
public class DetailsOfArticleNewActivity extends MyActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Set by the favourite button before it requests permission; requestSdcardSuccess1 reads it to
     * decide whether to call submitLove, and clears it before checking login.
     */
    private boolean shoucang = false;
    /**
     * Set by the comment button before it requests permission; requestSdcardSuccess1 opens the
     * comment dialog while it is true, and clears it only in the logged-in branch.
     */
    private boolean pinglun = false;
    private RelativeLayout rv_content_webview;
    private static List<Map<String, Object>> list_comments;
    private Html5WebView webView;
    /**
     * Article id taken from the launching intent; it goes into the page URL and the share, praise,
     * favourite and comment requests.
     */
    private String rid;
    private NestedScrollView mNestedScrollView;
    private AppBarLayout app_bar;
    private Toolbar toolbar;
    private ImageView iv_back, iv_share, iv_love, iv_praise, iv_comment;
    private ImageView iv_pinlun;
    private ImageView image_head;
    private SharePopupWindow sharePopupWindow;
    /**
     * Share fields filled in by getShare's reply; they stay null until that reply is parsed, and
     * they are handed to the share popup as they stand.
     */
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private String shareAshareurl;
    private TextView text_praise_num;
    private MyXlistview lv_livelist_comment;
    private RelativeLayout article_talk;
    /**
     * 1-based number of the comment page to fetch. It is reset to 1 on refresh and after a posted
     * comment, raised by load-more, and lowered again when a later page answers state -1.
     */
    private int pages = 1;    //设置评论列表页数
    /**
     * Comments shown across all loaded pages; a successful page-1 reply clears it first, and each
     * page appends its entries in server order.
     */
    private List<ArticleCommontInfo> mData = new ArrayList<>();
    private ArticleCommentlistAdapter liveListCommentAdapter;

    /**
     * Launches this activity with the rid and img extras. From Lollipop on, the given view is
     * paired with the IMAGE transition name so it animates into image_head. Older versions scale
     * up from the view's centre instead, so a 200x100 view grows from the point (100, 50) with a
     * zero starting size.
     */
    public static void startAction(Activity mContext, View view, String rid, String imgurl) {
        Intent intent = new Intent(mContext, DetailsOfArticleNewActivity.class);
        intent.putExtra("img", imgurl);
        intent.putExtra("rid", rid);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(mContext,
                            new Pair<View, String>(view, IMAGE));
            mContext.startActivity(intent, activityOptions.toBundle());
        } else {
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeScaleUpAnimation(view,
                            view.getWidth() / 2, view.getHeight() / 2,
                            0, 0);
            ActivityCompat.startActivity(mContext, intent, options.toBundle());
        }

    }

    /**
     * Transition name shared by the caller's view in startAction and image_head in onCreate; both
     * sides must use the same string for the shared-element animation to connect.
     */
    public static final String IMAGE = "detail:header:image";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_article_new);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras() is read here and again in
        // later methods without a check.
        rid = intent.getExtras().getString("rid");
        rv_content_webview = (RelativeLayout) findViewById(R.id.rv_content_webview);
        image_head = (ImageView) findViewById(R.id.image_head);
        sharePopupWindow = new SharePopupWindow(DetailsOfArticleNewActivity.this);
        iv_love = (ImageView) findViewById(R.id.iv_love);
        iv_love.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        iv_praise.setOnClickListener(this);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_pinlun = (ImageView) findViewById(R.id.iv_pinlun);
        iv_pinlun.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        text_praise_num = (TextView) findViewById(R.id.text_praise_num);

        app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nestedscrollview_wechat);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.article_jianbian);
        article_talk= (RelativeLayout) findViewById(R.id.article_talk);
        lv_livelist_comment = (MyXlistview) findViewById(R.id.lv_livelist_comment);
        // Load-more starts enabled. getComments switches it off when a page answers state -1, and
        // onRefresh switches it back on.
        lv_livelist_comment.setPullLoadEnable(true);//下拉刷新，上拉加载
        lv_livelist_comment.setPullRefreshEnable(true);
        lv_livelist_comment.setXListViewListener(this);
        // The three requests started here run independently and their handlers may finish in any
        // order. isLove sets the star, the praise icon and the count; getComments fills the list;
        // getShare fills the share fields.
        isLove();
        initView();
        getComments();
        // The page URL carries the article id and the user id from shared preferences. With no
        // stored id, the uid parameter is left empty.
        initWebView("http://app.example:13000/app_interface/articledata/articledetailpage.htm?rid=" + rid + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //软键盘默认隐藏

        // Must run after image_head is found. It gives the header the same name startAction used,
        // so the incoming transition lands on it.
        ViewCompat.setTransitionName(image_head, IMAGE);
        loadFullSizeImage();

    }

    /**
     * Loads the header from the img extra, showing ic_bitmap while loading and on error. When that
     * extra is null or empty, getShare later loads the share poster into the same view.
     */
    private void loadFullSizeImage() {

        Glide.with(this)
                .load(getIntent().getExtras().getString("img"))
                .placeholder(R.drawable.ic_bitmap)//设置图片未加载出来的
                .error(R.drawable.ic_bitmap)//加载图片稍微出错的时候
                .into(image_head);

    }


    /**
     * Ties the toolbar look to the app bar state. Expanded and intermediate states use light icons
     * over the gradient background, while the fully collapsed state uses dark icons on opaque
     * white, written as argb(255, 255, 255, 255).
     */
    private void initView() {
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    iv_back.setImageResource(R.drawable.white_back);
                    iv_share.setImageResource(R.drawable.share_video);
                    toolbar.setBackgroundResource(R.drawable.article_jianbian);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    iv_back.setImageResource(R.drawable.ico_back);
                    iv_share.setImageResource(R.drawable.black_share);
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                } else {
                    //中间状态
                    iv_back.setImageResource(R.drawable.white_back);
                    iv_share.setImageResource(R.drawable.share_video);
                    toolbar.setBackgroundResource(R.drawable.article_jianbian);

                }

            }
        });
    }


    /**
     * Starts the share-info request, then adds a full-size Html5WebView to rv_content_webview,
     * built from the application context. It routes URL changes reported by the view to native
     * screens and loads the given url.
     */
    private void initWebView(String url) {

        getShare();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        webView = new Html5WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        rv_content_webview.addView(webView);
        webView.setWebsiteChangeListener(new Html5WebView.WebsiteChangeListener() {
            @Override
            public void onWebsiteChange(String title) {


            }

            @Override
            public void onUrlChange(String url) {

                // The match is case-sensitive, hence both spellings. Missing id or gid query
                // parameters are passed as null.
                if (url.contains("Goods") || (url.contains("goods"))){
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, DetailOfGoodActivity.class);
                    intent.putExtra("id", Uri.parse(url).getQueryParameter("id"));
                    intent.putExtra("gid", Uri.parse(url).getQueryParameter("gid"));
                    intent.putExtra("isapp", "1");
                    startActivity(intent);
                }else if (url.contains("articlelist")) {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, ThematicActivity.class);
                    intent.putExtra("catename", Uri.parse(url).getQueryParameter("catename"));
                    intent.putExtra("cid", Uri.parse(url).getQueryParameter("cid"));
                    startActivity(intent);
                } else if (url.contains("article")) {
                    // An article link is resolved by a server request in getArticlePicture, which
                    // picks between this text-article screen and the picture-article screen.
                    getArticlePicture(url);
                } else if ((url.contains("videodec")) && (url.contains("roomid"))) {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, LiveDetailActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", Uri.parse(url).getQueryParameter("vurl"));
                    intent.putExtra("vid", Uri.parse(url).getQueryParameter("vid"));
                    intent.putExtra("rtitle", Uri.parse(url).getQueryParameter("vname"));
                    intent.putExtra("roomid", Uri.parse(url).getQueryParameter("roomid"));
                    intent.putExtra("liveroomid", Uri.parse(url).getQueryParameter("liveroomid"));
                    startActivity(intent);
                } else if (url.contains("live") && url.contains("videodec") == false) {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, com.sg.velnoto.activity.VideoActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", Uri.parse(url).getQueryParameter("vurl"));
                    intent.putExtra("vid", Uri.parse(url).getQueryParameter("vid"));
                    intent.putExtra("rtitle", Uri.parse(url).getQueryParameter("vname"));
                    startActivity(intent);
                } else if (url.contains("brand")) {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, BrandDetailActivity.class);
                    intent.putExtra("title", Uri.parse(url).getQueryParameter("brandname"));
                    intent.putExtra("id", Uri.parse(url).getQueryParameter("id"));
                    startActivity(intent);
                } else if (url.contains("special")) {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, ThematicContentActivity.class);
                    intent.putExtra("id", Uri.parse(url).getQueryParameter("id"));
                    intent.putExtra("name", Uri.parse(url).getQueryParameter("name"));
                    startActivity(intent);
                } else if (url.contains("media_head")) {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, SelfMediaItemActivity.class);
                    intent.putExtra("id", Uri.parse(url).getQueryParameter("id"));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, WebGoodActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            }
        });
        webView.loadUrl(url);
        // Page scripts reach JavascriptInterface.openImage through a global object named
        // imageListener.
        webView.addJavascriptInterface(new DetailsOfArticleNewActivity.JavascriptInterface(), "imageListener");
    }


    /**
     * Object exposed to page scripts; only its methods annotated with JavascriptInterface can be
     * called from the page.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void openImage(String imageUrl, String img) {
            String[] imgs = imageUrl.split(",");
            int position = 0;
            ArrayList<String> imgUrlList = new ArrayList<>();
            for (String s : imgs) {
                imgUrlList.add(s);
            }
            for (int i = 0; i < imgUrlList.size(); i++) {
                if (img.equals(imgUrlList.get(i))) {
                    position = i;
                }
            }
            Intent intent = new Intent(DetailsOfArticleNewActivity.this, DetailsOfGoodImageActivity.class);
            intent.putExtra("number", position);
            intent.putExtra("list", imgUrlList);
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // With a splash extra present, the home activity is started on its HOME_FRAGMENT
                // tab before this screen goes back. Without one, the button just goes back;
                // onKeyDown repeats this same logic for the hardware key.
                if (getIntent().getExtras().getString("splash") != null) {
                    MainHomeActivity.setindex("HOME_FRAGMENT");
                    Intent intent = new Intent(DetailsOfArticleNewActivity.this, MainHomeActivity.class);
                    startActivity(intent);
                    onBackPressed();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.iv_share:
                // Passes the share fields from getShare to the popup, with umShareListener to
                // toast the outcome.
                sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, DetailsOfArticleNewActivity.this, umShareListener);
                break;
            case R.id.iv_praise:
                submitPraise();
                break;
            // Comment and favourite both set their flag, then request storage permission under
            // code 3 only when shouldShowRequestPermissionRationale returns false. When it returns
            // true, no request is made here; the proxy maps code 3's rationale to whyNeedSdCard1,
            // which toasts and requests. In both paths the action itself runs in
            // requestSdcardSuccess1 after a grant.
            case R.id.iv_comment:
                pinglun = true;
                if (!MPermissions.shouldShowRequestPermissionRationale(DetailsOfArticleNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD1)) {
                    MPermissions.requestPermissions(DetailsOfArticleNewActivity.this, REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.iv_love:
                shoucang = true;
                if (!MPermissions.shouldShowRequestPermissionRationale(DetailsOfArticleNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD1)) {
                    MPermissions.requestPermissions(DetailsOfArticleNewActivity.this, REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.iv_pinlun:
                // Scrolls the nested scroll view all the way down, where the comment list is
                // placed in this screen's layout.
                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                break;

        }
    }

    /**
     * Asks the server how the tapped article should be shown. State -1 opens another instance of
     * this activity with the link's rid, and any other state opens the picture-article screen. Bad
     * JSON is only logged and network failure is ignored, so in those cases the tap does nothing.
     * The new instance gets no img extra, so its header comes from its share poster.
     */
    private void getArticlePicture(String url) {

        final String ridurl = Uri.parse(url).getQueryParameter("rid");
        String urlString = "http://app.example:13000/app_interface/articledata/getArticlePicture.htm?rid=" + ridurl
                + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        Intent intent = new Intent(DetailsOfArticleNewActivity.this, DetailsOfArticleNewActivity.class);
                        intent.putExtra("rid", ridurl);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DetailsOfArticleNewActivity.this, com.sg.velnoto.activity.DetailsOfArticleImageActivity.class);
                        intent.putExtra("rid", ridurl);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }
        });

    }

    /**
     * Fetches share title, description, poster and link for this article with type=0 into the
     * share fields. When the img extra is null or empty, it also loads the poster into image_head.
     * Bad JSON or a missing key is only logged, and a failed request leaves the fields null.
     */
    private void getShare() {
        String urlString = "http://app.example:13000/app_interface/home/homepage/getShareInfo.htm?type=0&id=" + rid + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject msg = objs.getJSONObject("msg");
                    for (int j = 0; j < msg.length(); j++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                        if (getIntent().getExtras().getString("img") == null || getIntent().getExtras().getString("img").length() <= 0) {
                            Glide.with(DetailsOfArticleNewActivity.this).load(sharePoster).into(image_head);
                        }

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


    /**
     * Sends the favourite request for this article. The reply sets the star: state -1 toasts the
     * server message and shows the black star, state 1 toasts it and shows the red star, and other
     * states change nothing. It is called only from requestSdcardSuccess1, after the stored user
     * id is checked to be non-empty.
     */
    private void submitLove() {
        String urlString = "http://app.example:13000/app_interface/boutique/boutiquepage/addfollow.htm?"
                + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", "")
                + "&types=0"+ "&sid=" + rid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);

                    if (new JSONObject(con).getString("state").equals("-1")) {
                        String msg = objs.getString("msg");
                        Toast.makeText(DetailsOfArticleNewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        iv_love.setImageResource(R.drawable.black_star);

                    } else if (new JSONObject(con).getString("state").equals("1")) {

                        String msg = objs.getString("msg");
                        Toast.makeText(DetailsOfArticleNewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        iv_love.setImageResource(R.drawable.red_star);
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

    /**
     * Sends a praise request with both the stored user id and uuid, and redraws the praise icon
     * and count from the reply's msg object. Unlike favourite and comment, it runs straight from
     * the button, with no permission request or login check.
     */
    private void submitPraise() {

        String urlString = "http://app.example:13000/app_interface/articledata/addarticlepriase.htm?type=0"
                + "&rid=" + rid
                + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", "")
                + "&uuid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("uuid", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject msg = objs.getJSONObject("msg");
                    String praise_type = msg.getString("praise_type");
                    String praise_num = msg.getString("praise_num");
                    if (praise_type.equals("0")) {
                        //未点赞状态
                        iv_praise.setImageResource(R.drawable.black_shoucang);
                    } else if (praise_type.equals("1")) {
                        iv_praise.setImageResource(R.drawable.red_shoucang);
                    }
                    // Counts above 10000 are shown in units of 万 with one decimal, rounding half
                    // up. For example, 123456 becomes 12.3456, then 12.3, shown as "12.3万". A
                    // count of exactly 10000 or less is shown as the server sent it.
                    if (Double.parseDouble(praise_num) > 10000) {
                        double num1 = Double.parseDouble(praise_num) / 10000;
                        double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        text_praise_num.setText(f1 + "万");
                    } else {
                        text_praise_num.setText(praise_num);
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

    /**
     * Loads the initial favourite state, praise state and praise count for this article and user.
     * A follow_type or praise_type other than "0" or "1" leaves that icon as laid out, and bad
     * JSON is only logged.
     */
    private void isLove() {
        String urlString = "http://app.example:13000/app_interface/articledata/articlepraisestate.htm?type=0"
                + "&rid=" + rid
                + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", "")
                + "&uuid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("uuid", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject msg = objs.getJSONObject("msg");

                    String follow_type = msg.getString("follow_type");
                    String praise_type = msg.getString("praise_type");
                    String praise_num = msg.getString("praise_num");
                    if (follow_type.equals("0")) {
                        //未收藏状态
                        iv_love.setImageResource(R.drawable.black_star);
                    } else if (follow_type.equals("1")) {
                        //已收藏状态
                        iv_love.setImageResource(R.drawable.red_star);
                    }
                    if (praise_type.equals("0")) {
                        //未点赞状态
                        iv_praise.setImageResource(R.drawable.black_shoucang);
                    } else if (praise_type.equals("1")) {
                        iv_praise.setImageResource(R.drawable.red_shoucang);
                    }
                    if (praise_num != null) {
                        // Same 万 formatting as in submitPraise; for example, 25000 becomes 2.5 and
                        // is shown as "2.5万".
                        if (Double.parseDouble(praise_num) > 10000) {
                            double num1 = Double.parseDouble(praise_num) / 10000;
                            double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            text_praise_num.setText(f1 + "万");
                        } else {
                            text_praise_num.setText(praise_num);
                        }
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

    private void getComments() {
        // The requested page number is captured so the handler knows which page it answers, even
        // if onRefresh or onLoadMore has changed pages in the meantime.
        final int page = pages;
        String urlString = "http://app.example:13000/app_interface/articledata/articleselectcomment.htm?" + "aid=" + rid + "&page=" + pages;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The refresh and load-more indicators stop before parsing, so they end even when
                // the reply cannot be parsed.
                onLoad();
                // A reply to page 1 replaces the list, while replies to later pages append to it.
                if (page == 1) {
                    mData.clear();
                }
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        // No more comments: pages is stepped back so it again names the last page
                        // that returned data, but only if no newer request has moved it. For
                        // example, page 3 answering -1 while pages is still 3 leaves pages at 2.
                        // Load-more then stays off until onRefresh.
                        if (page > 1 && pages == page) {
                            pages--;
                        }
                        lv_livelist_comment.setPullLoadEnable(false);
                        lv_livelist_comment.stopLoadMore();
                    } else if (new JSONObject(con).getString("state").equals("1")) {
                        JSONArray msg = objs.getJSONArray("msg");
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject msginfo = msg.getJSONObject(i);
                            ArticleCommontInfo commontInfo = new ArticleCommontInfo();
                            commontInfo.setNick_name(msginfo.getString("nick_name"));//评论人昵称
                            commontInfo.setContent(msginfo.getString("content"));//评论内容
                            commontInfo.setCtime(msginfo.getString("ctime"));//评论时间
                            commontInfo.setAvator(msginfo.getString("avator"));//头像
                            mData.add(commontInfo);
                        }
                        // A new adapter is built over mData after every successful page rather
                        // than notifying the old one.
                        initComments();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure, only the indicators stop; the list and pages are left as they were.
                onLoad();
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads from page 1 and turns load-more back on, since a state -1 reply may have
        // switched it off.
        pages = 1;
        lv_livelist_comment.setPullLoadEnable(true);
        getComments();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Advances to the next page before fetching; getComments steps pages back if that page
        // answers state -1.
        pages++;
        getComments();
    }
    /**
     * 刷新设置
     */
    private void onLoad() {
        lv_livelist_comment.stopRefresh();
        lv_livelist_comment.stopLoadMore();
    }


    /**
     * Attaches a fresh adapter over the shared mData list, replacing any earlier one.
     */
    protected void initComments() {
        liveListCommentAdapter = new ArticleCommentlistAdapter(DetailsOfArticleNewActivity.this, mData);
        lv_livelist_comment.setAdapter(liveListCommentAdapter);
    }

    /**
     * Posts a comment as form fields: the stored uid, types 0, cid holding the article id, and the
     * trimmed content. State 1 toasts the server message and reloads from page 1 so the new
     * comment appears; state -1 only toasts. Failure and bad JSON show nothing to the user.
     */
    private void submitFabu(String input) {
        String urlString = "http://app.example:13000/app_interface/articledata/articleaddcomment.htm?";
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""));
        map.put("types", "0");
        map.put("cid", rid);//评论文章的id
        map.put("content", input);//评论内容
        HttpUrl.post(urlString, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);

                    if (new JSONObject(con).getString("state").equals("-1")) {
                        String msg = objs.getString("msg");
                        Toast.makeText(DetailsOfArticleNewActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if (new JSONObject(con).getString("state").equals("1")) {

                        String msg = objs.getString("msg");
                        Toast.makeText(DetailsOfArticleNewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        pages = 1;
                        getComments();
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

    /**
     * Toasts the outcome of a share started from the share popup in onClick.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(DetailsOfArticleNewActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailsOfArticleNewActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(DetailsOfArticleNewActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to the share SDK, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request codes the permission proxy switches on. Code 2 has only rationale and denial
     * handlers; code 3 also has the grant handler that runs favourite and comment.
     */
    private static final int REQUECT_CODE_SDCARD = 2;
    private static final int REQUECT_CODE_SDCARD1 = 3;

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {
        Toast.makeText(DetailsOfArticleNewActivity.this, "I need write news to sdcard!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(DetailsOfArticleNewActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions must see the result first; it dispatches through the permission proxy to
        // the annotated grant or denial method for that code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(DetailsOfArticleNewActivity.this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD1)
    public void whyNeedSdCard1() {
        Toast.makeText(DetailsOfArticleNewActivity.this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(DetailsOfArticleNewActivity.this, REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 存储权限授予后执行收藏或评论
     */
    @PermissionGrant(REQUECT_CODE_SDCARD1)
    public void requestSdcardSuccess1() {
        // shoucang is cleared before the login check, so a user sent to log in must tap favourite
        // again afterwards.
        if (shoucang) {
            shoucang = false;
            if (TextUtils.isEmpty(getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""))) {
                Toast.makeText(DetailsOfArticleNewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent4 = new Intent(DetailsOfArticleNewActivity.this, LoginActivity.class);
                startActivity(intent4);
            } else {
                submitLove();
                shoucang = false;
            }
        }
        // pinglun is cleared only when the dialog opens. After a login redirect it stays true, so
        // the next grant under code 3 also opens the comment dialog, even if that grant came from
        // the favourite button.
        if (pinglun) {
            if (TextUtils.isEmpty(getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""))) {
                Toast.makeText(DetailsOfArticleNewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent4 = new Intent(DetailsOfArticleNewActivity.this, LoginActivity.class);
                startActivity(intent4);
            } else {
                pinglun = false;
                CommentFun.showInputComment(DetailsOfArticleNewActivity.this, "请输入评论内容", new CommentFun.CommentDialogListener() {
                    @Override
                    public void onShow(int[] inputViewCoordinatesOnScreen) {
                    }

                    @Override
                    public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                        // An input that trims to nothing is refused with a toast and the dialog
                        // stays open.
                        String content = input.getText().toString().trim();
                        if (content.equals("")) {
                            Toast.makeText(DetailsOfArticleNewActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Clears and closes the dialog, posts the comment, makes the comment
                            // section visible and scrolls down. The list itself refreshes only
                            // when submitFabu's reply arrives with state 1.
                            input.setText("");
                            dialog.dismiss();
                            submitFabu(content);
                            article_talk.setVisibility(View.VISIBLE);
                            mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD1)
    public void requestSdcardFailed1() {
        Toast.makeText(DetailsOfArticleNewActivity.this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is consumed, using the same splash handling as the back
        // icon. Repeats from a held key and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (getIntent().getExtras().getString("splash") != null) {
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent = new Intent(DetailsOfArticleNewActivity.this, MainHomeActivity.class);
                startActivity(intent);
                onBackPressed();
            } else {
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears history, removes the view from rv_content_webview, then
        // destroys it and drops the field so later checks see null.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Steps the page back one history entry if it can, then hides the web view and runs the
        // default back handling anyway. A single press therefore both steps the page back and
        // leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        webView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the article page each time the activity resumes, including right after
        // onCreate's own load. The uid is reread from shared preferences each time, so the URL
        // matches the current login.
        webView.loadUrl("http://app.example:13000/app_interface/articledata/articledetailpage.htm?rid=" + rid + "&uid=" + getSharedPreferences("zallelin", Activity.MODE_PRIVATE).getString("id", ""));
    }


}
