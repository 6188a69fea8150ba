/*
 * Shows a points (积分) goods detail page: a product fragment and a web detail fragment stacked in a
 * VerticalSlide, a third tab, an exchange button, and a spec popup that leads to
 * JiFenGoodOrderConfirmActivity. onCreate copies intent extras into static fields before initView
 * loads the exchange status, installs the fragments and tabs, and getShare fetches the share text.
 * The exchange button's permission grant calls showDetailofGoods before reqNetData, because the
 * response writes into popup views that the first call creates. Spec taps call updateStoke, whose
 * stock count is kept in the "num" preferences for the quantity and confirm checks. Two video
 * players and a wake lock follow the activity lifecycle.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Contacts;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.neliveplayerdemo.ijkplayer.MediaUtils;
import com.sg.velnoto.fragment.Fragment_DetailofJifengood;
import com.sg.velnoto.fragment.Fragment_GoodWebView;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.AutoFlow.AutoFlowLayout;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.vertical.VerticalScrollView;
import com.sg.velnoto.view.vertical.VerticalSlide;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks through onClick. The public static fields below are shared by every
 * instance and can be read from other classes, so each new opening of this screen overwrites the
 * values the last one stored.
 */
public class DetailOfJiFenGoodActivity extends MyActivity implements OnClickListener {
    private Button back;
    private Button close;
    private ImageButton mShare, mCollect;//分享，收藏
    private TextView good_name;
    private LinearLayout good_tab;
    private TextView goods_price;
    private VerticalSlide verticalSlide;
    public static String id;
    private RelativeLayout goods_video;
    private ImageView video_play;
    private ImageView comment_button;
    private static final int SHOW_NEXT_PAGE = 0;
    private ImageView button_left_img;
    private ImageView button_right_img;
    private ImageView button_right_right_img;
    private LinearLayout video;
    private PowerManager.WakeLock wakeLock;
    private PlayerView player1;
    private PlayerView player2;
    /**
     * Tracks whether the more menu live_more_ll is showing. Each tap on title_right_right_img
     * flips it and sets the menu's visibility to match.
     */
    private boolean isvisible = false;
    private LinearLayout live_more_ll;
    private TextView goods_more_main;
    private Context mContext;
    /**
     * Counts scroll events past the threshold in setVideoPlay. Only the value 1 builds the small
     * player, so rootView2 is added to live_ijk1 at most once.
     */
    private int isxiaoping = 1;
    private FrameLayout frameLayout;
    private Fragment_DetailofJifengood topFragment;
    private Fragment_GoodWebView bottomFragment;
    private RelativeLayout id_tab_shangpin;
    private RelativeLayout id_tab_xiangqing;
    private RelativeLayout id_tab_shuoming;
    private TextView goods_more_fankui;
    private TextView goods_more_wo;
    private TextView goods_more_news;
    private boolean isplays = false;
    private View tab_shangpin_view;
    private View tab_xiangqing_view;
    private View tab_shuopming_view;
    private boolean mIsUserTouched = false;
    private int mBannerPosition = 0;
    private ImageView pic;
    private TextView spmc;
    private TextView price;
    private TextView num;
    private TextView secondAttrName;
    private TextView thirdAttr;
    private AutoFlowLayout sizeArray;
    private AutoFlowLayout goodsNames;
    private AutoFlowLayout gridview;
    private SharePopupWindow sharePopupWindow;
    /**
     * Request codes that MPermissions uses to route each result to the methods annotated with the
     * same value. Each storage code belongs to one button, so its grant method can run that
     * button's action.
     */
    private static final int REQUECT_CODE_SDCARD2 = 4;
    private static final int REQUECT_CODE_SDCARD3 = 7;
    private static final int REQUECT_CODE_SDCARD4 = 8;
    private static final int REQUECT_CODE_SDCARD5 = 9;
    private static final int REQUECT_CODE_SDCARD1 = 3;
    private static final int REQUECT_CODE_CALL_PHONE = 5;
    private static final int REQUECT_CODE_READ_CONTACTS = 6;
    private int type;
    private static final int REQUECT_CODE_SDCARD = 2;
    /**
     * These static fields are filled from the launching intent in onCreate. Because they are
     * static, they keep the previous screen's values when a later intent does not overwrite them.
     */
    public static String bimage;
    public static String mVideoPath;
    public static String roomid;
    public static String name;
    public static String islive;
    public static String cover_list;
    public static String shareurl;
    public static String poster;
    private String shareTitle;
    private String shareDescribes;
    private String shareAshareurl;
    private String sharePoster;
    private LinearLayout linearLayout22;
    private RelativeLayout linear2;
    private RelativeLayout linear3;
    /**
     * The three select files hold boolean flags that the popup's dismiss listener resets to false.
     * They are opened once in onCreate and reused through their editors.
     */
    private SharedPreferences preference;
    private SharedPreferences.Editor edit;
    private SharedPreferences preference1;
    private SharedPreferences.Editor edit1;
    private SharedPreferences preference2;
    private SharedPreferences.Editor edit2;
    /**
     * Passed to the share popup. Each callback only shows a toast for a successful, failed or
     * cancelled share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(DetailOfJiFenGoodActivity.this," 分享成功啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailOfJiFenGoodActivity.this," 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DetailOfJiFenGoodActivity.this," 分享取消了",Toast.LENGTH_SHORT).show();

        }
    };
    private String secondAttr;
    private PopupWindow popupWindow;
    private TextView tv_count;
    public static String gid;
    private String vurl;
    /**
     * Each flag is true while its spec group is still at its default first value. The flow-layout
     * listeners set a flag to false when the user taps that group. The keystr and updateStoke
     * strings then use attrone, attrtwo or attrthe instead of the list's first item.
     */
    private boolean xuanzhong1=false;
    private boolean xuanzhong2=false;
    private boolean xuanzhong3=false;
    public static String gname;
    /**
     * Quantity chosen in the popup. It is reset to 1 each time the popup opens and again after an
     * order is confirmed.
     */
    private int count=1;
    private List<VideoijkBean> list;
    /**
     * Filled by reqNetData and copied into the order map when the user confirms.
     */
    String gnames;
    String rname;
    String supplyid;
    String img;
    String prices;
    private TextView lijilingqu;
    /**
     * Exchange status set only by getpager's response. A lijilingqu click compares it to "1".
     */
    private String status;
    private Context context;
    /**
     * Holds the latest stock count under "number". reqNetData and updateStoke write it, and the
     * add button and the confirm handler read it back with Integer.parseInt. A missing value
     * counts as "0", which means no stock.
     */
    private SharedPreferences preferenceNumber;
    private SharedPreferences.Editor editNum;
    /**
     * Per-order quantity limit from reqNetData. The add button parses it as an int.
     */
    private String single_num;
    /**
     * Set in reqNetData for one, two or three spec groups and read by the goodsNames listener to
     * build the attvalue. No shown code sets them back to false.
     */
    private boolean number1=false;
    private boolean number2=false;
    private boolean number3=false;
/**
 * keysList collects the all-digit keys of the spec response. goodnames, keyAttr and thirdList hold
 * the values of the first, second and third spec groups.
 */
List<String> keysList=new ArrayList<String>();
    List<String> goodnames=new ArrayList<>();
    List<String> keyAttr=new ArrayList<>();
    List<String>  thirdList=new ArrayList<String>();
    private String nums;
    /**
     * Current value of each spec group. setGoodsSpudetailattr seeds each one with the first value
     * of its list.
     */
    private String attrone,attrtwo,attrthe;
    /**
     * Picture of the current spec combination. The order map sends it as poster and falls back to
     * img when it is null or empty.
     */
    private String  attvalueimg;
    private String goodNames;
    /**
     * Starts as "1", so ordering is allowed until a response says otherwise. reqNetData and
     * updateStoke overwrite it, and the confirm button refuses with a toast only when it is "0".
     */
    private String jifenstate="1";
    private MediaController mediaController;

    private FrameLayout live_ijk1;
    View rootView2;

    /**
     * Extras are read before initView because getpager and getfragment put gid into their
     * requests. If the intent has no extras bundle, bundle.getString throws. The catch only logs
     * it, so the static fields keep their previous values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_detailofjifengood);
        context = this;
        sharePopupWindow = new SharePopupWindow(this);
        // Four private preference files are opened here. The three select files keep boolean
        // flags, and "num" keeps the stock count shared by the popup's checks.
        preference = getSharedPreferences("select", Context.MODE_PRIVATE);
        edit = preference.edit();
        preference1 = getSharedPreferences("select1", Context.MODE_PRIVATE);
        edit1 = preference1.edit();
        preference2 = getSharedPreferences("select2", Context.MODE_PRIVATE);
        edit2 = preference2.edit();
        preferenceNumber = getSharedPreferences("num", Context.MODE_PRIVATE);
        editNum = preferenceNumber.edit();
        mVideoPath = getIntent().getStringExtra("mVideoPath");//视频地址
        cover_list = getIntent().getStringExtra("cover_list");//视频封面
        roomid = getIntent().getStringExtra("roomid");//房间号
        name = getIntent().getStringExtra("name");//直播标题
        islive = getIntent().getStringExtra("islive");//状态
        shareurl=getIntent().getStringExtra("shareurl");
        poster=getIntent().getStringExtra("poster");
        Intent intent=getIntent();
        try{
            Bundle bundle=intent.getExtras();
            id=bundle.getString("id");
            gid=bundle.getString("gid");
            gname=bundle.getString("gname");
            isapp=bundle.getString("isapp");
        }catch (Exception e){
            e.printStackTrace();
        }
        initView();
        getShare();
        //进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Finds and wires the views, then starts the status request and installs the fragments and the
     * tab listeners. rootView2 is inflated here so that its close button exists before
     * setVideoPlay attaches a listener to it.
     */
    private void initView() {
        good_tab = (LinearLayout) findViewById(R.id.good_tab);
        id_tab_shangpin = (RelativeLayout) findViewById(R.id.id_tab_shangpin);
        id_tab_xiangqing = (RelativeLayout) findViewById(R.id.id_tab_xiangqing);
        id_tab_shuoming = (RelativeLayout) findViewById(R.id.id_tab_shuoming);
        tab_shangpin_view = findViewById(R.id.tab_shangpin_view);
        tab_xiangqing_view = findViewById(R.id.tab_xiangqing_view);
        tab_shuopming_view = findViewById(R.id.tab_shuopming_view);
        verticalSlide = (VerticalSlide) findViewById(R.id.dragLayout);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // The slide starts visible and the third-tab frame starts hidden, which matches the first
        // tab's indicator.
        verticalSlide.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        button_right_img = (ImageView) findViewById(R.id.title_right_img);
        button_left_img = (ImageView) findViewById(R.id.title_left_img);
        button_left_img.setOnClickListener(this);
        button_right_img.setOnClickListener(this);
        button_right_right_img = (ImageView) findViewById(R.id.title_right_right_img);
        comment_button = (ImageView) findViewById(R.id.comment_button);
        comment_button.setOnClickListener(this);
        button_right_right_img.setOnClickListener(this);
        live_more_ll = (LinearLayout) findViewById(R.id.live_more_ll);
        goods_more_main = (TextView) findViewById(R.id.goods_more_main);
        goods_more_fankui = (TextView) findViewById(R.id.goods_more_fankui);
        goods_more_wo = (TextView) findViewById(R.id.goods_more_wo);
        goods_more_news = (TextView) findViewById(R.id.goods_more_news);
        lijilingqu = (TextView) findViewById(R.id.lijilingqu);
        goods_more_news.setOnClickListener(this);
        goods_more_main.setOnClickListener(this);
        goods_more_fankui.setOnClickListener(this);
        goods_more_wo.setOnClickListener(this);
        webView= (WebView) findViewById(R.id.webview);
        lijilingqu.setOnClickListener(this);
        //小平视频
        live_ijk1= (FrameLayout) findViewById(R.id.live_ijk1);
        // Inflated without a parent so that setVideoPlay can later add it to live_ijk1.
        rootView2 = LayoutInflater.from(this).inflate(R.layout.activity_goods_videoxiaoping, null);
        close= (Button) rootView2.findViewById(R.id.close);


        getpager();
        //fragment
        getfragment();
        initClickListener();

        //滑到下一页时切换到详情标签
        verticalSlide.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowNextPage() {
                setSelect1(1);
            }
        });
        //回到顶部时切换到商品标签
        verticalSlide.setOnShowTopPageListener(new VerticalSlide.OnShowtopPageListener() {
            @Override
            public void onShowtopPage() {
                setSelect1(0);
            }
        });

    }



    /**
     * Makes the tab bar visible. It is public so code outside the activity can call it.
     */
    public void setInvisible() {

        good_tab.setVisibility(View.VISIBLE);
    }




    /**
     * 获取商品兑换状态
     */
    private void getpager() {
        // uid is an empty string when the "zallelin" preferences hold no id.
        String url = "http://app.shop.example:13000";
        // The query carries gid and the stored login id. Only msg.status is read from the
        // response.
        url += "/app_interface/user/integralmallspudetail.htm?";
            url=url+"gid="+gid+"&uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id","");
        Log.e("商品", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String con=new String(bytes);

                try {
                    JSONObject object=new JSONObject(con);
                    JSONObject obj=object.getJSONObject("msg");
                    status=obj.getString("status");
                    //判断状态是否为1
                    if (status.trim().equals("1")){
                        lijilingqu.setVisibility(View.VISIBLE);
                        lijilingqu.setText("立即兑换");
                        lijilingqu.setBackgroundColor(getResources().getColor(R.color.balck_base));
                    }else{
                        lijilingqu.setVisibility(View.VISIBLE);
                        lijilingqu.setText("积分不足");
                        lijilingqu.setBackgroundColor(getResources().getColor(R.color.balck_light));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }



    //直播和播放
    public void setVideoPlay(final String video_img, final String vurl, final View rootView1, final ImageView video_play, final VerticalScrollView scrollView1, final LinearLayout video) {
        // vurl must be non-null, and an empty string hides the container. Otherwise rootView1 is
        // added to video and player1 is prepared without starting, because the play button starts
        // it. Each call adds rootView1 again, so it must be given a rootView1 that has no parent.
        if (!vurl.isEmpty()) {
            video.addView(rootView1);
            video.setVisibility(View.VISIBLE);
            setijkplayer1(vurl, video_img, rootView1, video);
            // Starting the main player hides the small player and stops player2 so that only one
            // of them plays. It then installs the scroll listener that can open the small player.
            video_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    video_play.setVisibility(View.GONE);
                    live_ijk1.setVisibility(View.GONE);
                    if (player2 != null) {
                        player2.stopPlay();
                    }
                    player1.startPlay();
                    isplays=true;
                    //自动滑动点播界面
                    scrollView1.setOnScrollViewListener(new VerticalScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                            //在此设置调用第二个播放界面
                            if (oldy > 1500) {
                                if (isxiaoping == 1) {
                                    player1.pausePlay();
                                    live_ijk1.setVisibility(View.VISIBLE);
                                    live_ijk1.addView(rootView2);
                                    setijkplayer2(vurl, video_img);
                                } else {
                                    player1.pausePlay();
                                }
                                isxiaoping++;
                            }
                        }

                        @Override
                        public void onScroll1(int oldy, int dy, boolean isUp) {
                        }

                        @Override
                        public void onScroll(float dy, boolean isUp) {

                        }
                    });

                }
            });

            // Stops the small player and hides its frame. player2 is created by setijkplayer2 only
            // when the scroll threshold is first passed.
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    player2.stopPlay();
                    live_ijk1.setVisibility(View.GONE);
                }
            });
        } else {
            video.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                // When the screen was opened with a "splash" extra, back goes to the home tab of
                // MainHomeActivity instead of the previous screen. onKeyDown applies the same
                // rule. getExtras() must be non-null here.
                if(getIntent().getExtras().getString("splash")!=null){
                    MainHomeActivity.setindex("HOME_FRAGMENT");
                    Intent intent=new Intent(this, MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.title_right_right_img:
                if (isvisible == false) {
                    live_more_ll.setVisibility(View.VISIBLE);
                    isvisible = true;
                } else {
                    live_more_ll.setVisibility(View.GONE);
                    isvisible = false;
                }
                break;
            case R.id.title_right_img:
                // The share fields stay null until getShare's response has arrived.
                sharePopupWindow.showPopupWindow(shareTitle,shareDescribes,shareAshareurl,sharePoster,this,umShareListener);
                break;
            case R.id.comment_button:
                // An empty stored id means the user is not logged in, so the login screen opens
                // instead of the cart.
                if(TextUtils.isEmpty(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""))){
                    Intent intent4=new Intent(DetailOfJiFenGoodActivity.this,LoginActivity.class);
                    startActivity(intent4);
                }else{
                    Intent intent=new Intent(DetailOfJiFenGoodActivity.this,ShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;


            case R.id.goods_more_news:
                // The request is made here only when MPermissions reports that no rationale is
                // needed. The methods annotated with the same request code handle the rationale,
                // the grant and the denial.
                if (!MPermissions.shouldShowRequestPermissionRationale(DetailOfJiFenGoodActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD3)) {
                    MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.goods_more_main:
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent1=new Intent(this, MainHomeActivity.class);
                startActivity(intent1);
                break;
            case R.id.goods_more_fankui:
                if (!MPermissions.shouldShowRequestPermissionRationale(DetailOfJiFenGoodActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD4)) {
                    MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.goods_more_wo:
                if (!MPermissions.shouldShowRequestPermissionRationale(DetailOfJiFenGoodActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD5)) {
                    MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD5, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.lijilingqu:
                // isFastDoubleClick filters out repeated taps. status must be "1", as set by
                // getpager, before the permission request that leads to the spec popup is made.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (status.trim().equals("1")) {
                            if (!MPermissions.shouldShowRequestPermissionRationale(DetailOfJiFenGoodActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD2)) {
                                MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                    }
                }
                break;
        }
    }

    /**
     * 分享内容
     */

    private void getShare(){
        // Requests share info with type=1 for this gid and user. Each loop pass reads the same
        // four keys, so the fields hold msg's title, describes, poster and ashareurl when msg has
        // any keys. They stay null when msg is empty or the request fails.
        String url="http://app.shop.example:13000"+"/app_interface/home/homepage/getShareInfo.htm?type=1&";
        url=url+"id="+gid+"&uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id","");
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String con=new String(bytes);
                try {
                    JSONObject object=new JSONObject(con);
                    JSONObject obj=object.getJSONObject("msg");
                    for (int j =0; j < obj.length(); j++) {
                        shareTitle=obj.getString("title");
                        shareDescribes=obj.getString("describes");
                        sharePoster=obj.getString("poster");
                        shareAshareurl=obj.getString("ashareurl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
    /**
     * Copies the share link from getShare into the clipboard as plain text, then confirms with a
     * toast. The text is null until getShare has answered.
     */
    @SuppressLint("NewApi")
    public void copy(View view){
        ClipData myClip;
        String text = shareAshareurl;
        myClip = ClipData.newPlainText("text", text);
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
    }
    /**
     * 获取规格数据
     */
    private void reqNetData() {
        // Loads the spec data for gid and the stored user. A progress dialog stays up until either
        // callback cancels it.
        String url = "http://app.shop.example:13000"+"/app_interface/user/integralspuattr.htm?gid="+gid+"&uid="+this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id","");

        MyProgressDialog.progressDialog(this);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {



            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.cancleProgress();
                String con = new String(responseBody);
                Log.i("jifengsss", con);
                // keysList is rebuilt on each response. goodnames, keyAttr and thirdList are
                // cleared only when the response contains their key.
                keysList.clear();

                try {
                    JSONObject obj = new JSONObject(con);
                    String state = obj.getString("state");
                    if (state.equals("1")) {

                        JSONObject msg = obj.getJSONObject("msg");
                        img=msg.getString("img");
                        attvalueimg=img;
                        prices=msg.getString("integral_change");
                        rname=msg.getString("rname");
                        supplyid=msg.getString("supplyid");
                        gnames=msg.getString("gname");
                        // The picture, price and stock go into popup views, so showDetailofGoods
                        // must already have assigned them.
                        Picasso.with(context).load(img).into(pic);
                        price.setText(prices+"积分");
                        num.setText("库存"+msg.getString("nums")+"件");
                        String state1=msg.getString("state");
                        jifenstate=state1;
                        single_num=msg.getString("single_num");
                        // The stock is stored as a string under "number". The add and confirm
                        // checks parse it with Integer.parseInt.
                        editNum.putString("number", msg.getString("nums"));
                        editNum.commit();
                        // Only keys made of digits are spec keys. Each even key holds an array
                        // whose first item is a group's name, and the odd key after it holds that
                        // group's values.
                        Iterator<String> iterator = msg.keys();
                        while (iterator.hasNext()) {
                            //规格K值
                            String key = iterator.next();
                            if (isNumeric(key)) {
                                // 如果key数字，给集合赋值
                                keysList.add(key);
                            }
                        }
                        // The number of spec groups is keysList.size()/2, using integer division.
                        // Keys 0 and 1 give 1 group, 0..3 give 2 and 0..5 give 3. A size of 0 or 1
                        // skips every branch, and setGoodsSpudetailattr then adds no items.
                        if (keysList.size()/2==1){
                            number1=true;
                            for (int i1 = 0; i1 < 2; i1++) {
                                // Keys are matched by their value, not their position, so their
                                // order within the scanned part of keysList does not matter.
                                if (keysList.get(i1).toString().trim().equals("0")) {
                                    JSONArray array0 = msg.getJSONArray(keysList.get(i1).toString());
                                    spmc.setText(array0.get(0).toString());
                                }
                                if (keysList.get(i1).toString().trim().equals("1")) {
                                    JSONArray array1 = msg.getJSONArray(keysList.get(i1).toString());

                                    if (goodnames.size() != 0) {
                                        goodnames.clear();
                                    }
                                    for (int j = 0; j < array1.length(); j++) {
                                        goodnames.add(array1.get(j).toString());
                                    }
                                }
                            }
                        }else if (keysList.size()/2==2){
                            // With two groups, linear2 is shown for the second group, whose name
                            // comes from key 2 and whose values come from key 3.
                            number2=true;
                            linear2.setVisibility(View.VISIBLE);
                            for (int i1 = 0; i1 < 4; i1++) {
                                if (keysList.get(i1).toString().trim().equals("0")) {
                                    JSONArray array0 = msg.getJSONArray(keysList.get(i1).toString());
                                    spmc.setText(array0.get(0).toString());
                                }
                                if (keysList.get(i1).toString().trim().equals("1")) {
                                    JSONArray array1 = msg.getJSONArray(keysList.get(i1).toString());

                                    if (goodnames.size() != 0) {
                                        goodnames.clear();
                                    }
                                    for (int j = 0; j < array1.length(); j++) {
                                        goodnames.add(array1.get(j).toString());
                                    }
                                }
                                if (keysList.get(i1).toString().trim().equals("2")) {
                                    JSONArray array2 = msg.getJSONArray(keysList.get(i1).toString());
                                    secondAttrName.setText(array2.get(0).toString());
                                }

                                if (keysList.get(i1).toString().trim().equals("3")) {
                                    JSONArray array3 = msg.getJSONArray(keysList.get(i1).toString());
                                    if (keyAttr.size() != 0) {
                                        keyAttr.clear();
                                    }
                                    for (int x = 0; x < array3.length(); x++) {
                                        keyAttr.add(array3.get(x).toString());
                                    }
                                }
                            }
                        }else if (keysList.size()/2==3){
                            // With three groups, linear3 is also shown for the third group, which
                            // uses keys 4 and 5.
                            number3=true;
                            linear2.setVisibility(View.VISIBLE);
                            linear3.setVisibility(View.VISIBLE);
                            for (int i1 = 0; i1 < 6; i1++) {
                                if (keysList.get(i1).toString().trim().equals("0")) {
                                    JSONArray array0 = msg.getJSONArray(keysList.get(i1).toString());
                                    spmc.setText(array0.get(0).toString());
                                }
                                if (keysList.get(i1).toString().trim().equals("1")) {
                                    JSONArray array1 = msg.getJSONArray(keysList.get(i1).toString());

                                    if (goodnames.size() != 0) {
                                        goodnames.clear();
                                    }
                                    for (int j = 0; j < array1.length(); j++) {
                                        goodnames.add(array1.get(j).toString());
                                    }
                                }
                                if (keysList.get(i1).toString().trim().equals("2")) {
                                    JSONArray array2 = msg.getJSONArray(keysList.get(i1).toString());
                                    secondAttrName.setText(array2.get(0).toString());
                                }

                                if (keysList.get(i1).toString().trim().equals("3")) {
                                    JSONArray array3 = msg.getJSONArray(keysList.get(i1).toString());
                                    if (keyAttr.size() != 0) {
                                        keyAttr.clear();
                                    }
                                    for (int x = 0; x < array3.length(); x++) {
                                        keyAttr.add(array3.get(x).toString());
                                    }
                                }
                                if (keysList.get(i1).toString().trim().equals("4")) {
                                    JSONArray array4 = msg.getJSONArray(keysList.get(i1).toString());
                                    thirdAttr.setText(array4.get(0).toString());
                                }

                                if (keysList.get(i1).toString().trim().equals("5")) {
                                    JSONArray array5 = msg.getJSONArray(keysList.get(i1).toString());
                                    if (thirdList.size() != 0) {
                                        thirdList.clear();
                                    }
                                    for (int k = 0; k < array5.length(); k++) {
                                        thirdList.add(array5.get(k).toString());
                                    }
                                }
                            }
                        }
                        // Builds the flow layouts from the lists just filled, inside the same
                        // successful branch.
                        setGoodsSpudetailattr();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.cancleProgress();
            }
        });
    }

    /**
     * 给页面赋值
     */
    private void setGoodsSpudetailattr() {


        // Adds one home_two_category_item view per value to each group's flow layout. It marks the
        // first child as selected and stores the first value as that group's current choice. Each
        // list used must hold at least one value, because getChildAt(0) and get(0) are called
        // without checks. Views are appended, so each call expects a fresh popup from
        // showDetailofGoods.
        if ( keysList.size()/2==1 ) {
            if (goodnames != null) {

                for (int i = 0; i < goodnames.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
                    final TextView tvAttrTag = (TextView) view.findViewById(R.id.tv_item);
                    tvAttrTag.setText(goodnames.get(i));
                    goodsNames.addView(view);
                }
                    // 默认选中第一个
                    goodsNames.getChildAt(0).setSelected(true);

                attrone=goodnames.get(0);
            }
        }else if ( keysList.size()/2==2 ) {
            if (goodnames != null && keyAttr != null) {

                for (int i = 0; i < goodnames.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
                    final TextView tvAttrTag = (TextView) view.findViewById(R.id.tv_item);
                    tvAttrTag.setText(goodnames.get(i));
                    goodsNames.addView(view);
                }
                // 默认选中第一个
                goodsNames.getChildAt(0).setSelected(true);

                attrone=goodnames.get(0);

                for (int i = 0; i < keyAttr.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
                    final TextView tvAttrTag = (TextView) view.findViewById(R.id.tv_item);
                    tvAttrTag.setText(keyAttr.get(i));
                    gridview.addView(view);
                }
                // 默认选中第一个
                gridview.getChildAt(0).setSelected(true);

                attrtwo=keyAttr.get(0);

            }
        }else if ( keysList.size()/2==3 ) {
            if (goodnames != null && keyAttr != null&&thirdList != null) {

                for (int i = 0; i < goodnames.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
                    final TextView tvAttrTag = (TextView) view.findViewById(R.id.tv_item);
                    tvAttrTag.setText(goodnames.get(i));
                    goodsNames.addView(view);
                }
                // 默认选中第一个
                goodsNames.getChildAt(0).setSelected(true);

                attrone=goodnames.get(0);

                for (int i = 0; i < keyAttr.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
                    final TextView tvAttrTag = (TextView) view.findViewById(R.id.tv_item);
                    tvAttrTag.setText(keyAttr.get(i));
                    gridview.addView(view);
                }
                // 默认选中第一个
                gridview.getChildAt(0).setSelected(true);

                attrtwo=keyAttr.get(0);

                for (int i = 0; i < thirdList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
                    final TextView tvAttrTag = (TextView) view.findViewById(R.id.tv_item);
                    tvAttrTag.setText(thirdList.get(i));
                    sizeArray.addView(view);
                }
                // 默认选中第一个
                sizeArray.getChildAt(0).setSelected(true);

                attrthe=thirdList.get(0);

            }
        }
    }
    /*
    获取规格库存
     */
    private void updateStoke(String attvalue) {
        // Posts gid, the comma-joined spec values and the user id. It then refreshes stock, price,
        // picture and jifenstate for that combination. Example: the attvalue "Red,M" asks for that
        // pair. A response with nums "3" shows 库存3件 and stores "3" under "number", which caps the
        // add button at 3.
        String url = "http://app.shop.example:13000"+"/app_interface/user/integralspuattrstock.htm?";
        RequestParams params=new RequestParams();
        params.add("gid",gid);
        params.add("attvalue",attvalue);
        params.add("uid",this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""));
        HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                Log.i("ONSUCCSSSSS", con);
                try {
                    JSONObject object = new JSONObject(con);
                    JSONObject msg = object.getJSONObject("msg");
                    nums=msg.getString("nums");
                    num.setText("库存"+nums+"件");
                    prices=msg.getString("integral_change");//积分
                    price.setText(prices+"积分");
                    // The spec's poster replaces attvalueimg, so confirming sends the picture of
                    // the chosen combination.
                    String changepic = msg.getString("poster");
                    attvalueimg=changepic;
                    String state = msg.getString("status");
                    jifenstate=state;
                    Picasso.with(context).load(changepic).into(pic);
                    editNum.putString("number", msg.getString("nums"));
                    editNum.commit();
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
     * Cancelled in onDestroy.
     */
    private Timer mTimer = new Timer();
    /**
     * Builds the spec popup and shows it anchored at the bottom of view. It resets the three
     * default flags and count, points the shared fields pic, price, num, spmc and the flow layouts
     * at the new popup's views, and installs every listener. The layouts stay empty until
     * reqNetData's response fills them.
     */
    private void showDetailofGoods(View view) {
        xuanzhong1=true;
        xuanzhong2=true;
        xuanzhong3=true;
        count=1;

        final View contenView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_spudetailattr_new, null);
        TextView sure = (TextView) contenView.findViewById(R.id.textView_shoppingcart_addcart);
        TextView cancel= (TextView) contenView.findViewById(R.id.textView_shoppingcart_exit);
        pic= (ImageView) contenView.findViewById(R.id.imageView_shoppingcart_img);
        price= (TextView) contenView.findViewById(R.id.textView_shoppingcart_price);
        num= (TextView) contenView.findViewById(R.id.textView_shoppingcart_nums);
        linearLayout22= (LinearLayout) findViewById(R.id.linearLayout22);
        spmc= (TextView) contenView.findViewById(R.id.textView_shoppingcart_name);

        goodsNames= (AutoFlowLayout) contenView.findViewById(R.id.good_name);
        linear2 = (RelativeLayout) contenView.findViewById(R.id.linearLayout3);
        linear3= (RelativeLayout) contenView.findViewById(R.id.linearLayout2);
        secondAttrName= (TextView) contenView.findViewById(R.id.textView_shoppingcart_color);
        gridview= (AutoFlowLayout) contenView.findViewById(R.id.gv_gridview);
        thirdAttr= (TextView) contenView.findViewById(R.id.textView_shoppingcart_size);
        sizeArray= (AutoFlowLayout) contenView.findViewById(R.id.flowlayout_size);

        tv_count= (TextView) contenView.findViewById(R.id.textView_count);
        ImageView down= (ImageView) contenView.findViewById(R.id.imageView3);
        ImageView add= (ImageView) contenView.findViewById(R.id.imageView4);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确认兑换
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // After the double-click guard, a jifenstate of "0" stops with a toast. Otherwise
                // an order map is built with gid, rname, supplyid, price, picture, quantity, name
                // and keystr.
                if (!CommonUtils.isFastDoubleClick()) {
                        if (jifenstate.equals("0")) {
                            Log.e("22222", "积分不足");
                            Toast.makeText(DetailOfJiFenGoodActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("eysList",""+keysList.size());
                            Log.i("ColorDrawable", "colorDrawable==" + preference2.getBoolean("selector2", false));

                            Intent intent=new Intent(DetailOfJiFenGoodActivity.this,JiFenGoodOrderConfirmActivity.class);

                            Map<String,String> map=new HashMap<String, String>();
                            map.put("gid", gid);
                            map.put("rname", rname);
                            map.put("supplyid", supplyid);
                            map.put("sale_price",prices);
                            if (attvalueimg != null && attvalueimg.length()>0){
                                map.put("poster", attvalueimg);
                            }else{
                                map.put("poster", img);
                            }

                            map.put("goodnumber",""+count);
                            // keysList.size() sets how many parts keystr has: 0 gives an empty
                            // keystr, 2 gives one value, 4 gives two values and anything else
                            // gives three. A group still at its default uses its list's first
                            // item, and a changed group uses its current choice. Example: with 4
                            // keys, the first group changed to Red and the second left at its
                            // first value M, keystr is "Red,M".
                            if (keysList.size()==0){
                                map.put("gname", gnames);
                                map.put("keystr","");
                            }else if (keysList.size()==2){
                                Log.e("8888888888888888","attrone"+attrone);
                                if (xuanzhong1){
                                    map.put("gname", gnames);
                                    map.put("keystr",goodnames.get(0).toString());
                                }else{
                                    map.put("gname", gnames);
                                    map.put("keystr",attrone);
                                }

                            }else if (keysList.size()==4){
                                if (xuanzhong1){
                                    if (xuanzhong2){
                                        map.put("gname", gnames);
                                        map.put("keystr", goodnames.get(0).toString()+","+keyAttr.get(0).toString());
                                    }else{
                                        map.put("gname", gnames);
                                        map.put("keystr", goodnames.get(0).toString()+","+attrtwo);
                                    }
                                }else{
                                    if (xuanzhong2) {
                                        map.put("gname", gnames);
                                        map.put("keystr", attrone + "," + keyAttr.get(0).toString());
                                    }else {
                                        map.put("gname", gnames);
                                        map.put("keystr", attrone + "," + attrtwo);
                                    }
                                }


                            }else{
                                if (xuanzhong1){
                                    if (xuanzhong2){
                                        if (xuanzhong3) {
                                            map.put("gname", gnames);
                                            map.put("keystr", goodnames.get(0).toString() + "," + keyAttr.get(0).toString() + "," + thirdList.get(0).toString());
                                        }else {
                                            map.put("gname", gnames);
                                            map.put("keystr", goodnames.get(0).toString() + "," + keyAttr.get(0).toString() + "," + attrthe);
                                        }
                                    }else {
                                        if (xuanzhong3){
                                            map.put("gname", gnames);
                                            map.put("keystr", goodnames.get(0).toString() + "," + attrtwo + "," + thirdList.get(0).toString());
                                        }else {
                                            map.put("gname", gnames);
                                            map.put("keystr", goodnames.get(0).toString() + "," + attrtwo + "," + attrthe);
                                        }
                                    }
                                }else{
                                    if (xuanzhong2) {
                                        if (xuanzhong3){
                                            map.put("gname", gnames);
                                            map.put("keystr", attrone + "," + keyAttr.get(0).toString() + "," + thirdList.get(0).toString());
                                        }else {
                                            map.put("gname", gnames);
                                            map.put("keystr", attrone + "," + keyAttr.get(0).toString() + "," + attrthe);
                                        }
                                    }else {
                                        if (xuanzhong3){
                                            map.put("gname", gnames);
                                            map.put("keystr", attrone + "," + attrtwo + "," + thirdList.get(0).toString());
                                        }else {
                                            map.put("gname", gnames);
                                            map.put("keystr", attrone + "," + attrtwo + "," + attrthe);
                                        }
                                    }
                                }
                            }
                            // The map becomes one JSON object string. ""+jobj uses the list's
                            // toString, so the extra holds that object in square brackets, such as
                            // [{"gid":"12",...}], which is a one-element JSON array.
                            Gson gson=new Gson();

                            List<Object> jobj=new ArrayList<Object>();


                            jobj.add(gson.toJson(map));
                            // All four branches run the same check: a stored stock of 0 or less,
                            // or no stored stock, blocks the order. Otherwise nums is the shown
                            // quantity and totalPrice is quantity times prices, both parsed as
                            // ints. For example, 3 items at 200 points give "600". prices must be
                            // an integer string or parseInt throws.
                            if (keysList.size()==0){
                                if (Integer.parseInt(preferenceNumber.getString("number","0"))<=0){
                                    Toast.makeText(DetailOfJiFenGoodActivity.this, "库存不足，请选择其他商品", Toast.LENGTH_SHORT).show();
                                }else{
                                    intent.putExtra("nums", "" + Integer.parseInt(tv_count.getText().toString()));
                                    intent.putExtra("totalPrice", "" + Integer.parseInt(tv_count.getText().toString())*Integer.parseInt(prices));
                                    intent.putExtra("goodss",""+jobj);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            }else if (keysList.size()==2){
                                if (Integer.parseInt(preferenceNumber.getString("number","0"))<=0){
                                    Toast.makeText(DetailOfJiFenGoodActivity.this, "库存不足，请选择其他商品", Toast.LENGTH_SHORT).show();
                                }else{
                                    intent.putExtra("nums", "" + Integer.parseInt(tv_count.getText().toString()));
                                    intent.putExtra("totalPrice", "" + Integer.parseInt(tv_count.getText().toString())*Integer.parseInt(prices));
                                    intent.putExtra("goodss",""+jobj);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            }else if (keysList.size()==4){
                                if (Integer.parseInt(preferenceNumber.getString("number","0"))<=0){
                                    Toast.makeText(DetailOfJiFenGoodActivity.this, "库存不足，请选择其他商品", Toast.LENGTH_SHORT).show();
                                }else{
                                    intent.putExtra("nums", "" + Integer.parseInt(tv_count.getText().toString()));
                                    intent.putExtra("totalPrice", "" + Integer.parseInt(tv_count.getText().toString())*Integer.parseInt(prices));
                                    intent.putExtra("goodss",""+jobj);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            }else{
                                if (Integer.parseInt(preferenceNumber.getString("number","0"))<=0){
                                    Toast.makeText(DetailOfJiFenGoodActivity.this, "库存不足，请选择其他商品", Toast.LENGTH_SHORT).show();
                                }else{
                                    intent.putExtra("nums", "" + Integer.parseInt(tv_count.getText().toString()));
                                    intent.putExtra("totalPrice", "" + Integer.parseInt(tv_count.getText().toString())*Integer.parseInt(prices));
                                    intent.putExtra("goodss",""+jobj);
                                    startActivity(intent);
                                    popupWindow.dismiss();
                                }
                            }

                            // Resets the quantity so the next popup starts at 1.
                            count=1;
                        }

                }

            }
        });
        // Tapping a value in the first group removes the first child's highlight when another
        // position is tapped. The tapped value becomes attrone and xuanzhong1 is cleared.
        // updateStoke then gets the full combination, with untouched groups filled from their
        // first values. Example: with two groups and the second untouched, tapping Blue sends
        // "Blue," plus keyAttr.get(0).
        goodsNames.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if(position != 0){
                    goodsNames.getChildAt(0).setSelected(false);
                }
                if (attrone.equals(goodnames.get(position))) {
                    goodsNames.getChildAt(position).setSelected(true);
                }
                attrone=goodnames.get(position);
                xuanzhong1=false;
                if (number1){
                    updateStoke(attrone);
                }else if (number2){
                    if (xuanzhong2){
                        updateStoke(attrone+","+keyAttr.get(0));
                    }else{
                        updateStoke(attrone+","+attrtwo);
                    }

                }else if (number3){
                    if (xuanzhong2){
                        if (xuanzhong3){
                            updateStoke(attrone+","+keyAttr.get(0)+","+thirdList.get(0));
                        }else{
                            updateStoke(attrone+","+keyAttr.get(0)+","+attrthe);
                        }
                    }else{
                        if (xuanzhong3){
                            updateStoke(attrone+","+attrtwo+","+thirdList.get(0));
                        }else{
                            updateStoke(attrone+","+attrtwo+","+attrthe);
                        }
                    }
                }

            }
        });
        // Second group, with the same selection handling. The stock request runs only when number2
        // or number3 is set. It uses the first group's first value while xuanzhong1 is still true.
        gridview.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if(position != 0){
                    gridview.getChildAt(0).setSelected(false);
                }
                if (attrtwo.equals(keyAttr.get(position))) {
                    gridview.getChildAt(position).setSelected(true);
                }
                attrtwo=keyAttr.get(position);
                xuanzhong2=false;
                if (number2){
                    if (xuanzhong1){
                        updateStoke(goodnames.get(0)+","+attrtwo);
                    }else{
                        updateStoke(attrone+","+attrtwo);
                        xuanzhong1=false;
                    }
                }else if (number3){
                    if(xuanzhong1){
                        if (xuanzhong3){
                            updateStoke(goodnames.get(0)+","+attrtwo+","+thirdList.get(0));
                        }else{
                            updateStoke(goodnames.get(0)+","+attrtwo+","+attrthe);
                        }
                    }else{
                        if (xuanzhong3){
                            updateStoke(attrone+","+attrtwo+","+thirdList.get(0));
                        }else{
                            updateStoke(attrone+","+attrtwo+","+attrthe);
                        }
                        xuanzhong1=false;
                    }
                }
            }
        });
        // Third group. It always builds a three-value attvalue, taking the first items of the
        // first two groups while their flags are still true.
        sizeArray.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if(position != 0){
                    sizeArray.getChildAt(0).setSelected(false);
                }
                if (attrthe.equals(thirdList.get(position))) {
                    sizeArray.getChildAt(position).setSelected(true);
                }
                xuanzhong3=false;
                attrthe=thirdList.get(position);
                if (xuanzhong1){
                    if (xuanzhong2){
                        updateStoke(goodnames.get(0)+","+keyAttr.get(0)+","+attrthe);
                    }else{
                        updateStoke(goodnames.get(0)+","+attrtwo+","+attrthe);
                    }
                }else{
                    if (xuanzhong2){
                        updateStoke(attrone+","+keyAttr.get(0)+","+attrthe);
                    }else{
                        updateStoke(attrone+","+attrtwo+","+attrthe);
                    }
                }
            }
        });
        // Reads the quantity back from the text view and lowers it by one, refusing to go below 1.
        down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count= Integer.parseInt(tv_count.getText().toString());
                if (count>1){
                    count--;
                    tv_count.setText(""+count);
                }else{
                    Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Raises the quantity first and undoes the increase if the new value exceeds the stored
        // stock or single_num. Example: with stock 5, single_num 2 and count 2, the new 3 is above
        // 2, so a toast shows and count returns to 2.
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;

                if (Integer.parseInt(preferenceNumber.getString("number","0"))<count){
                    Toast.makeText(context, "超出库存量", Toast.LENGTH_SHORT).show();
                    count--;
                }else{

                    if (Integer.parseInt(single_num)<count){
                        Toast.makeText(context, "超出购买数量", Toast.LENGTH_SHORT).show();
                        count--;
                    }else {
                        tv_count.setText("" + count);
                    }
                }
            }
        });

        // Full-screen and focusable, so the popup receives input and the back key while it is
        // open.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置弹出窗体可点击
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // An ACTION_UP whose y lies above the top of pop_alert_layout dismisses the popup.
        // Returning false leaves every event to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                int height = contenView.findViewById(R.id.pop_alert_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }

        });

        // An ARGB color with alpha 0x80, which dims the page behind the popup to about half-opaque
        // black.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);

        // Every way of closing the popup clears the three select flags, and commit writes them
        // right away.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//消失的时候将key存为false
            @Override
            public void onDismiss() {
                edit.putBoolean("selector", false);
                edit.commit();
                edit1.putBoolean("selector1", false);
                edit1.commit();
                edit2.putBoolean("selector2", false);
                edit2.commit();

            }
        });
    }
    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isNumeric(String str) {
        // Returns false at the first non-digit character. Character.isDigit also accepts non-ASCII
        // digits. An empty string returns true because the loop never runs, and a signed value
        // such as "-1" returns false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands the result to MPermissions, which calls the method annotated with the matching request
     * code for a grant or a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(DetailOfJiFenGoodActivity.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows why storage access is needed, then requests it again with the same code.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD2)
    public void whyNeedSdCard2() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens the spec popup only for a logged-in user, then loads the spec data into it.
     * showDetailofGoods has to run first because reqNetData's callback fills that popup's views.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD2)
    public void requestSdcardSuccess2() {
        if(TextUtils.isEmpty(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""))){
            Intent intent4=new Intent(DetailOfJiFenGoodActivity.this,LoginActivity.class);
            startActivity(intent4);
        }else{
            showDetailofGoods(lijilingqu);
            reqNetData();
            type=2;
        }

    }

    @PermissionDenied(REQUECT_CODE_SDCARD2)
    public void requestSdcardFailed2() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Inserts a contact through the legacy Contacts provider. The first insert creates the person
     * and returns its URI, and the phone row goes under that URI's phones directory, so the second
     * insert depends on the first one returning a row.
     */
    @PermissionGrant(REQUECT_CODE_READ_CONTACTS)
    public void requestCallPhoneSuccess() {
        ContentValues values=new ContentValues();
        values.put(Contacts.People.NAME, "商城客服");
        Uri numberUri=Uri.withAppendedPath(getContentResolver().insert(Contacts.People.CONTENT_URI, values), android.provider.Contacts.People.Phones.CONTENT_DIRECTORY);
        values.clear();
        values.put(Contacts.Phones.TYPE, 2);/* Contacts.Phones.TYPE_MOBILE */
        values.put(Contacts.People.Phones.NUMBER, "400-0000-000");
        getContentResolver().insert(numberUri, values);
        Toast.makeText(this,"联系人添加成功",Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied(REQUECT_CODE_READ_CONTACTS)
    public void requestCallPhoneFailed() {
        Toast.makeText(this, "请开启访问联系人权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number already filled in and leaves the user to place
     * the call.
     */
    @PermissionGrant(REQUECT_CODE_CALL_PHONE)
    public void requestCallPhoneSuccess1() {
        Intent icall = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "400-0000-000");//此处填要拨打的电话号码
        icall.setData(data);
        startActivity(icall);
    }

    @PermissionDenied(REQUECT_CODE_CALL_PHONE)
    public void requestCallPhoneFailed1() {
        Toast.makeText(this, "请开启拨打电话权限!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Prepares the main PlayerView on rootView1 with one source and a Glide thumbnail, but does
     * not start it, because the play button in setVideoPlay does. It also takes the screen wake
     * lock.
     */
    private void setijkplayer1(String video_url,String img_url,final View rootView1, final LinearLayout video){
        rootView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When the window root is more than 100 px taller than rootView1, system UI is
                // shown. Otherwise navigation is hidden. Example: a root of 1920 and a player of
                // 600 give 1320, so the system UI shows.
                int heightDiff = rootView1.getRootView().getHeight() - rootView1.getHeight();
                if (heightDiff > 100) {
                    video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock has no timeout and keeps the screen bright until release, which happens in
        // onPause. onResume acquires it again each time.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire();
        list = new ArrayList<VideoijkBean>();
        VideoijkBean m1 = new VideoijkBean();
        m1.setUrl(video_url);
        list.add(m1);
        // The orientation toggle passes to hideSteam whether getScreenOrientation() returns 1, and
        // always resets the duration layout to 0.
        player1 = new PlayerView(this,rootView1) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == 1);
                if (getScreenOrientation() == 1) {
                }
                return setProcessDurationOrientation(0);
            }

            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }

        }.hideHideTopBar(true)
                .setOnlyFullScreen(false)
                .setForbidDoulbeUp(true)
                .setProcessDurationOrientation(0)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(mContext)
                                .load(img_url)
                                .placeholder(R.color.cl_default)
                                .error(R.color.cl_error)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(list);
        // Hides the full-screen button so the main player stays inline.
        player1.getFullScreenView().setVisibility(View.GONE);

    }



    /**
     * Same setup for the small player on rootView2, but it starts playing at once and hides its
     * control panel. A held wake lock is released before a new one replaces it, so the field never
     * drops a lock that is still held.
     */
    private void setijkplayer2(String video_url,String img_url){
        rootView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootView2.getRootView().getHeight() - rootView2.getHeight();
                if (heightDiff > 100) {
                    live_ijk1.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    live_ijk1.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire();
        list = new ArrayList<VideoijkBean>();
        VideoijkBean m1 = new VideoijkBean();
        m1.setUrl(video_url);
        list.add(m1);
        player2 = new PlayerView(this,rootView2) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == 1);
                if (getScreenOrientation() == 1) {
                }
                return setProcessDurationOrientation(0);
            }

            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }

        }.hideControlPanl(true)
                .setOnlyFullScreen(false)
                .setForbidDoulbeUp(true)
                .setProcessDurationOrientation(0)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(mContext)
                                .load(img_url)
                                .placeholder(R.color.cl_default)
                                .error(R.color.cl_error)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(list)
                .startPlay();
        player2.getFullScreenView().setVisibility(View.GONE);
    }
    /**
     * Pauses whichever players exist, mutes audio focus and releases the wake lock if it is held.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player1 != null) {
            player1.onPause();
        }
        if (player2 != null) {
            player2.onPause();
        }
        MediaUtils.muteAudioFocus(mContext, true);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Resumes whichever players exist, restores audio focus and takes the wake lock again if one
     * was created and is not held.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player1 != null) {
            player1.onResume();
        }
        if (player2 != null) {
            player2.onResume();
        }
        MediaUtils.muteAudioFocus(mContext, false);
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Destroys whichever players were created and cancels mTimer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player1 != null) {
            player1.onDestroy();
        }
        if (player2 != null) {
            player2.onDestroy();
        }
        mTimer.cancel();
    }

    /**
     * Forwards configuration changes so each player can adjust its layout to the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player1 != null) {
            player1.onConfigurationChanged(newConfig);
        }
        if (player2 != null) {
            player2.onConfigurationChanged(newConfig);
        }
    }

    /**
     * A player that consumes the back press, by returning true, keeps the activity open. Otherwise
     * the activity closes and the wake lock is released.
     */
    @Override
    public void onBackPressed() {
        if (player1 != null && player1.onBackPressed()) {
            return;
        }
        if (player2 != null && player2.onBackPressed()) {
            return;
        }
        super.onBackPressed();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Shows the rationale for the message button and requests storage access again.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD3)
    public void whyNeedSdCard3() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * For a logged-in user, opens the message screen. Without a login, it shows a toast, opens the
     * login screen and closes this one.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD3)
    public void requestSdcardSuccess3() {
        if(TextUtils.isEmpty(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""))){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            Intent intent4=new Intent(this,LoginActivity.class);
            startActivity(intent4);
            finish();
        }else{
            Intent intent4=new Intent(this,HomeMessageActivity.class);
            startActivity(intent4);
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD3)
    public void requestSdcardFailed3() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the rationale for the feedback button and requests storage access again.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD4)
    public void whyNeedSdCard4() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * For a logged-in user, opens SuggestionActivity. Otherwise it shows the same login redirect
     * as the message button.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD4)
    public void requestSdcardSuccess4() {
        if(TextUtils.isEmpty(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""))){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            Intent intent4=new Intent(this,LoginActivity.class);
            startActivity(intent4);
            finish();
        }else{
            Intent intent4=new Intent(this,SuggestionActivity.class);
            startActivity(intent4);
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD4)
    public void requestSdcardFailed4() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the rationale for the my-page button and requests storage access again.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD5)
    public void whyNeedSdCard5() {
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(DetailOfJiFenGoodActivity.this, REQUECT_CODE_SDCARD5, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * For a logged-in user, opens MainHomeActivity on the MYSELF_FRAGMENT tab. setindex is set
     * before the activity is started.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD5)
    public void requestSdcardSuccess5() {
        if(TextUtils.isEmpty(this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""))){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            Intent intent4=new Intent(this,LoginActivity.class);
            startActivity(intent4);
            finish();
        }else{
            MainHomeActivity.setindex("MYSELF_FRAGMENT");
            Intent intent1=new Intent(this, MainHomeActivity.class);
            startActivity(intent1);
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD5)
    public void requestSdcardFailed5() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }
    /**
     * Handles only the first back press, when the repeat count is 0, with the same splash rule as
     * the title back button. Other keys and repeated presses go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(getIntent().getExtras().getString("splash")!=null){
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent=new Intent(this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            }else{
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    /**
     * Puts the top product fragment and the bottom web fragment into the containers first and
     * second in one transaction, committed once. The top fragment gets gid, the stored user id and
     * the intent's "id" extra through getTransData before it is added.
     */
    private void getfragment(){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        topFragment=new Fragment_DetailofJifengood();
        Bundle bundle=new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("uid", this.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id",""));
        bundle.putString("id",getIntent().getStringExtra("id"));
        topFragment.getTransData(bundle);
        transaction.replace(R.id.first, topFragment);
        bottomFragment = new Fragment_GoodWebView();
        Bundle bundle1 = new Bundle();
        bundle1.putString("gid", gid);
        bottomFragment.getTransData(bundle);
        transaction.replace(R.id.second, bottomFragment);
        transaction.commit();
    }

    /**
     * Each tab tap calls setSelect with the tab's index: 0 for goods, 1 for details and 2 for the
     * third tab.
     */
    private void initClickListener() {
        id_tab_shangpin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(0);
            }
        });
        id_tab_xiangqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(1);
            }
        });
        id_tab_shuoming.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(2);
            }
        });


    }

    /**
     * Used for tab taps. Besides switching the indicator, tabs 0 and 1 scroll the content, and tab
     * 2 replaces the slide with frameLayout. Every case stops both players.
     */
    private void setSelect(int i) {
        switch (i) {
            case 0:
                verticalSlide.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                tab_shangpin_view.setVisibility(View.VISIBLE);
                tab_xiangqing_view.setVisibility(View.GONE);
                tab_shuopming_view.setVisibility(View.GONE);
                // The web fragment is scrolled to its top first. The slide then returns to its top
                // page, and the top fragment scrolls up once the slide reports it is there.
                bottomFragment.goTop();
                verticalSlide.goTop(new VerticalSlide.OnGoTopListener() {
                    @Override
                    public void goTop() {
                        topFragment.goTop();
                    }
                });
                if (player1 != null) {
                    player1.stopPlay();
                }
                if (player2 != null) {
                    player2.stopPlay();
                }
                break;
            case 1:
                verticalSlide.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                tab_shangpin_view.setVisibility(View.GONE);
                tab_xiangqing_view.setVisibility(View.VISIBLE);
                tab_shuopming_view.setVisibility(View.GONE);
                // The top fragment is moved to its bottom before the slide moves to the detail
                // page. The slide's callback does nothing.
                topFragment.goButtom();
                verticalSlide.goButtom(new VerticalSlide.OnGoButtomListener() {
                    @Override
                    public void goButtom() {
                    }
                });
                if (player1 != null) {
                    player1.stopPlay();
                }
                if (player2 != null) {
                    player2.stopPlay();
                }

                break;
            case 2:
                // The third tab hides the whole slide, so neither fragment is scrolled.
                verticalSlide.setVisibility(View.GONE);

                frameLayout.setVisibility(View.VISIBLE);
                tab_shangpin_view.setVisibility(View.GONE);
                tab_xiangqing_view.setVisibility(View.GONE);
                tab_shuopming_view.setVisibility(View.VISIBLE);
                if (player1 != null) {
                    player1.stopPlay();
                }
                if (player2 != null) {
                    player2.stopPlay();
                }
                break;
        }
    }
    /**
     * Found in initView.
     */
    private  WebView webView;
    /**
     * Used by the slide's page callbacks. It sets the same visibility and indicators as setSelect
     * and stops both players, but does not scroll anything.
     */
    public void setSelect1(int i) {
        switch (i) {
            case 0:
                verticalSlide.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                tab_shangpin_view.setVisibility(View.VISIBLE);
                tab_xiangqing_view.setVisibility(View.GONE);
                tab_shuopming_view.setVisibility(View.GONE);
                if (player1 != null) {
                    player1.stopPlay();
                }
                if (player2 != null) {
                    player2.stopPlay();
                }
                break;
            case 1:
                verticalSlide.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                tab_shangpin_view.setVisibility(View.GONE);
                tab_xiangqing_view.setVisibility(View.VISIBLE);
                tab_shuopming_view.setVisibility(View.GONE);
                if (player1 != null) {
                    player1.stopPlay();
                }
                if (player2 != null) {
                    player2.stopPlay();
                }

                break;
            case 2:
                verticalSlide.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                tab_shangpin_view.setVisibility(View.GONE);
                tab_xiangqing_view.setVisibility(View.GONE);
                tab_shuopming_view.setVisibility(View.VISIBLE);
                if (player1 != null) {
                    player1.stopPlay();
                }
                if (player2 != null) {
                    player2.stopPlay();
                }
                break;
        }
    }
    /**
     * Copied from the "isapp" extra in onCreate.
     */
    public static String isapp;
}
